/*
 * Full-screen, swipeable viewer over the static SavedImagesFragment.savedFiles list, opened at the
 * index passed as "position_pic". The adapter holds that same list, not a copy, so changes to
 * savedFiles show up in it. Delete, share and forward buttons are all FullImageActionListener
 * instances, told apart by the codes 0, 1 and 2.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;


public class StatusSavePageFullImage extends BaseActivity {
    public ViewPager viewPager;
    public boolean isBusiness;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this,
                ThemeHelper.isNightMode(this)?
                        R.style.AppTheme_Base_Night:
                        R.style.AppTheme
        );
        setContentView(R.layout.status_save_image_full_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read outside any try block, so launching without extras throws here.
        int pos = getIntent().getExtras().getInt("position_pic");

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        try {
            isBusiness = getIntent().getExtras().getBoolean("is_busn");
        } catch (Exception e) {
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        // Assigns the same list reference that the fragment holds.
        adapter.images = SavedImagesFragment.savedFiles;
        adapter.context = this;

        // viewing selected image first
        viewPager.setAdapter(adapter);
        // Selected only after the adapter is set, so the page at that index exists to jump to.
        viewPager.setCurrentItem(pos);
        FloatingActionButton deleteButton = (FloatingActionButton) findViewById(R.id.delete);

        FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.share);
        FloatingActionButton forwardButton = (FloatingActionButton) findViewById(R.id.forward);


        deleteButton.setOnClickListener(new FullImageActionListener(this,0));

        shareButton.setOnClickListener(new FullImageActionListener(this, 1));
        forwardButton.setOnClickListener(new FullImageActionListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

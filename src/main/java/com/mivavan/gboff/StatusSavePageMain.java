/*
 * Screen listing saved statuses in two tabs, saved videos first and saved images second, for the
 * business or regular variant taken from the "is_busn" extra. It applies the theme, locks portrait
 * orientation except on API 26 and loads a small native ad. Unlike the recent-status screen, it
 * builds its pager once in onCreate and asks for no permission. The back arrow closes it.
 */
package com.mivavan.gboff;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class StatusSavePageMain extends BaseActivity {

    /**
     * Overwritten only when extras exist; extras without "is_busn" give false.
     */
    public boolean isBusiness = true;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;
        ThemeHelper.applyTheme(this,
                ThemeHelper.isNightMode(this) ?
                        R.style.AppTheme_NoActionBar_Base_Night :
                        R.style.AppTheme_NoActionBar
                );
        setContentView(R.layout.status_page_main);
        if (sdk != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try {
            // Same double StringCodec.decode as the recent-status screen; any failure is printed
            // and the screen continues.
            String decoded = StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=");
                AppHelper.loadSmallNativeAd(this, StringCodec.decode(decoded));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSharedPreferences("Shared_App_pref", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.status_saved);
        viewPager = findViewById(R.id.pager);
        // A fresh adapter whose fragment and title lists are filled in step, so each title matches
        // the fragment at the same index.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 2);
        try {
            if (getIntent().getExtras() != null) {
                isBusiness = getIntent().getExtras().getBoolean("is_busn");
            }
        } catch (Exception e) {
        }
        // Each fragment receives its own Bundle with the variant flag; 2 is a capacity hint.
        Bundle bundle = new Bundle(2);
        bundle.putBoolean("is_busn", isBusiness);
        Fragment videoFragment = new SavedVideosFragment();
        videoFragment.setArguments(bundle);
        String Videos = getString(R.string.saved_videos_capital);
        adapter.fragments.add(videoFragment);
        adapter.titles.add(Videos);

        Bundle bundle1 = new Bundle(2);
        bundle1.putBoolean("is_busn", isBusiness);
        Fragment imageFragment1 = new SavedImagesFragment();
        imageFragment1.setArguments(bundle1);
        String Images = getString(R.string.saved_images_capital);
        adapter.fragments.add(imageFragment1);
        adapter.titles.add(Images);

        viewPager.setAdapter(adapter);
        // Linked after the adapter is set so the tabs are built from the adapter's pages and
        // titles.
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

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

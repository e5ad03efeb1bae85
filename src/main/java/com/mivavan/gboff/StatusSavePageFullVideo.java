/*
 * Plays one saved video full screen from the "uri_file" extra, with "name_file" as the title and
 * the screen kept on. Delete, share and forward are all FullVideoActionListener instances with
 * codes 0, 1 and 2. onResume repeats the player setup from onCreate, and it runs right after
 * onCreate, so a first launch sets up playback twice and every return to the screen starts the
 * video again.
 */
package com.mivavan.gboff;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.github.clans.fab.FloatingActionButton;

public class StatusSavePageFullVideo extends BaseActivity {
    public VideoView videoView;
    public boolean isBusiness;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this,
                ThemeHelper.isNightMode(this)?
                        R.style.AppTheme_Base_Night:
                        R.style.AppTheme
        );
        setContentView(R.layout.status_save_video_full_screen);
        // Keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Stays false when the extras lack the key or are missing.
            isBusiness = getIntent().getExtras().getBoolean("is_busn");
        } catch (Exception e) {
        }
        FloatingActionButton deleteButton = (FloatingActionButton) findViewById(R.id.delete);

        FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.share);
        FloatingActionButton forwardButton = (FloatingActionButton) findViewById(R.id.forward);


        deleteButton.setOnClickListener(new FullVideoActionListener(this,0));

        shareButton.setOnClickListener(new FullVideoActionListener(this, 1));
        forwardButton.setOnClickListener(new FullVideoActionListener(this, 2));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // The extras are read here without a try block, so a launch without extras throws at this
        // point.
        supportActionBar.setTitle(getIntent().getExtras().getString("name_file"));
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoView = (VideoView) findViewById(R.id.video_view);
        MediaController mc = new MediaController(this);
        // The controller's bar is positioned relative to the video view.
        mc.setAnchorView(videoView);
        final Uri uri = Uri.parse(getIntent().getExtras().getString("uri_file"));
        videoView.setMediaController(mc);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }

        // Unlike the other screens, the home branch still falls through to super after finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        final Uri uri = Uri.parse(getIntent().getExtras().getString("uri_file"));
        videoView.setMediaController(mc);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }
}

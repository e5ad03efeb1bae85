/*
 * Full-screen player for one recent video status, fed only by intent extras rather than a shared
 * list. The three buttons are VideoActionListener instances whose number pairs an action with the
 * storage mode: 0, 2 and 4 for content Uris, 1, 3 and 5 for files. The same scoped check decides
 * how the "uri_file" string is turned into a Uri for the VideoView.
 */
package com.mivavan.gboff;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.github.clans.fab.FloatingActionButton;

/**
 * Plays one recent video status (extras "uri_file": a content Uri under scoped storage, else a
 * file path; "name_file"; "is_busn") with save, share and send-to-WhatsApp buttons.
 */
public class StatusPageFullVideo extends BaseActivity {
    /** True for a WhatsApp Business status. */
    public boolean isBusiness;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.status_full_video);
        isBusiness = getIntent().getBooleanExtra("is_busn", false);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name_file"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A content Uri is saved from its stream, shared and sent as it is; a file is copied,
        // shared and sent through the FileProvider.
        boolean scoped = StatusUtils.isScopedStorage();
        FloatingActionButton save = findViewById(R.id.save);
        FloatingActionButton share = findViewById(R.id.share);
        FloatingActionButton whatsapp = findViewById(R.id.whatsapp);
        // Numbers go in pairs: 0/1 save, 2/3 share, 4/5 send, matching the button each is attached
        // to.
        save.setOnClickListener(new VideoActionListener(this, scoped ? 0 : 1));
        share.setOnClickListener(new VideoActionListener(this, scoped ? 2 : 3));
        whatsapp.setOnClickListener(new VideoActionListener(this, scoped ? 4 : 5));
        videoView = findViewById(R.id.video_view);
        // Anchoring the controller to the video lets its buttons and seek bar show over it on
        // touch.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        String path = getIntent().getStringExtra("uri_file");
        videoView.setMediaController(controller);
        // The extra must fit the storage mode: a Uri string on Android 11+, otherwise an absolute
        // path, as TaskCallback puts it.
        videoView.setVideoURI(scoped ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

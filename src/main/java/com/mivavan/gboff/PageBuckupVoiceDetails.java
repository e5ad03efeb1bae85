/*
 * Holds a MediaPlayer, seek bar and play/pause control for the audio file named by the "path"
 * intent extra. onCreate titles the action bar with the file name, creates the player and a
 * main-thread Handler, and starts WorkerTask mode 3 once storage-write permission is held. When
 * that permission is missing, it first asks for it with request code 1342. onDestroy drops pending
 * progress callbacks and releases the player.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.ohoussein.playpause.PlayPauseView;

import java.io.File;
import java.util.ArrayList;

public class PageBuckupVoiceDetails extends BaseActivity {


    public TextView textView;
    public SeekBar seekBar;

    public MediaPlayer mediaPlayer;
    public PlayPauseView playPauseView;

    public Handler handler;
    public Runnable updateProgress;
    /**
     * Empty when the extra is absent; new File("").getName() then gives an empty title.
     */
    public String path;

    public RecyclerView recyclerView;

    public final ArrayList items = new ArrayList<>();

    public String searchText = "";

    public static final int MODE_DEFAULT = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(PageBuckupVoiceDetails.this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        setContentView(R.layout.page_all_audio);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();

        // The launching intent must carry extras, since getExtras() is dereferenced directly. A
        // missing "path" key gives "" rather than null.
        path = extras.getString("path", "");

        final File file = new File(path);

        final ActionBar ab = getSupportActionBar();


        if (ab != null) {
            ab.setTitle(file.getName());
            ab.setDisplayHomeAsUpEnabled(true);
        }


        mediaPlayer = new MediaPlayer();
        // The completion listener is attached before WorkerTask starts, so it is in place before
        // anything else uses the player.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

        // Bound to the main looper so posted progress updates run on the UI thread.
        handler = new Handler(Looper.getMainLooper());


        try {
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("...")));
        } catch (Exception el) {
            el.printStackTrace();
        }


        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1342);
        } else {

            new WorkerTask(3, this).execute();

        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pending progress updates are removed before the player is released, so none of them runs
        // against a released player.
        handler.removeCallbacks(updateProgress);


        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that null checks elsewhere see that the player is gone.
            mediaPlayer = null;
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {// Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only a grant for request 1342 starts the worker. Any other request code, an empty result
        // array from a cancelled prompt, or a denial shows the toast instead.
        if (requestCode == 1342 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new WorkerTask(3, this).execute();

        } else {
            Toast.makeText(PageBuckupVoiceDetails.this, getString(R.string.permission_needed_in_order_to_show_Voice), Toast.LENGTH_SHORT).show();
        }

    }
}

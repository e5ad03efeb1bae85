/*
 * Shows one image in a zoomable PhotoView and offers to share it. onCreate reads type_is_send and
 * path from the intent extras, and the share menu reuses both to build an ACTION_SEND chooser. A
 * sent image on scoped storage is handled as a content URI string. Every other image is a file
 * path and is shared through the app's FileProvider.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import uk.co.senab.photoview.PhotoView;

import java.io.File;

public class PageFullImage extends BaseActivity {
    public String imagePath;
    /**
     * Stays false when the intent has no extras, because the lookup throws and the exception is
     * caught.
     */
    public boolean typeIsSend = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_full_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PhotoView photoView = (PhotoView) findViewById(R.id.imageView);
        PageChatDetail.skipReload = true;
        try {
            this.typeIsSend = getIntent().getExtras().getBoolean("type_is_send");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null path becomes an empty string. If the intent has no extras this throws, a
            // toast shows and nothing is displayed.
            this.imagePath = getIntent().getExtras().getString("path") != null ? getIntent().getExtras().getString("path") : "";
            if (getIntent().getExtras().getString("name") != null) {
                getIntent().getExtras().getString("name");
            }
        } catch (Exception e2) {
            Toast.makeText(this, getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Under scoped storage a sent image's path is a content URI string, so it is read
            // through the content resolver and shown at its own size. If that fails, the string is
            // tried as a file path.
            if (this.typeIsSend) {
                if (StatusUtils.isScopedStorage()) {
                    try {
                        photoView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(this.imagePath)));
                        return;
                    } catch (Exception e3) {
                        photoView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
                        return;
                    }
                }
            }
            // decodeFile returns null for a missing or undecodable file, which leaves the view
            // empty.
            photoView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        } catch (Exception e4) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_image, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_share) {
            Uri parse;
            Intent intent;
            // Only the stream URI differs between branches. The scoped-storage sent case shares
            // the path string as it is, while the others wrap the file through FileProvider, whose
            // authority must match a provider the app declares or getUriForFile throws.
            if (this.typeIsSend) {
                try {
                    if (StatusUtils.isScopedStorage()) {
                        intent = new Intent(Intent.ACTION_SEND);
                        parse = Uri.parse(this.imagePath);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, parse);
                        startActivity(Intent.createChooser(intent, "Share using"));
                    } else {
                        intent = new Intent(Intent.ACTION_SEND);
                        Uri.parse(this.imagePath);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mivavan.gboff.provider", new File(this.imagePath)));
                        startActivity(Intent.createChooser(intent, "Share using"));
                    }
                } catch (Exception e) {
                    // Failures are only logged, so the user sees no message.
                    e.printStackTrace();
                }
            } else {
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    Uri.parse(this.imagePath);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mivavan.gboff.provider", new File(this.imagePath)));
                    startActivity(Intent.createChooser(intent, "Share using"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // After a share the call still falls through to the base class and returns its result.
        return super.onOptionsItemSelected(item);
    }
}

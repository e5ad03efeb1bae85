/*
 * Full-screen viewer for one recent image status. onCreate takes the item from
 * RecentImagesFragment's static list at the index given in the intent and stores it in either
 * status or file. Exactly one of the two is set, and uri and save branch on which. The share and
 * WhatsApp buttons both send the ACTION_SEND intent built by sendIntent, while save copies the
 * bytes into the app's external files folder.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one recent image status, the one at "position_pic" of the recent-image list (documents
 * under scoped storage, else files), with save, share and send-to-WhatsApp buttons.
 */
public class StatusPageFullImage extends BaseActivity {
    public boolean isBusiness;
    /** The image as a file (plain storage) or a document (scoped storage). */
    public File file;
    public StatusDocument status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated views pick it up.
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.status_full_image);
        isBusiness = getIntent().getBooleanExtra("is_busn", false);
        // Defaults to 0 when the extra is missing; an index past the static list's end throws when
        // read below.
        int position = getIntent().getIntExtra("position_pic", 0);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name_file"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PhotoView image = findViewById(R.id.image);
        // This check must match the one used to fill RecentImagesFragment's lists, or the index
        // points into the wrong list.
        if (StatusUtils.isScopedStorage()) {
            status = RecentImagesFragment.statusItems.get(position);
            Glide.with(this).load(status.uri).into(image);
        } else {
            file = RecentImagesFragment.statusFiles.get(position);
            Glide.with(this).load(file).into(image);
        }
        FloatingActionButton save = findViewById(R.id.save);
        FloatingActionButton share = findViewById(R.id.share);
        FloatingActionButton whatsapp = findViewById(R.id.whatsapp);
        save.setOnClickListener(v -> save());
        share.setOnClickListener(v -> startActivity(Intent.createChooser(sendIntent(), getString(R.string.share_using))));
        whatsapp.setOnClickListener(v -> {
            try {
                // Pinning the package sends straight to WhatsApp or WhatsApp Business without a
                // chooser; if that app is absent the start throws and is only logged.
                startActivity(sendIntent().setPackage(isBusiness ? "com.whatsapp.w4b" : "com.whatsapp"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private Uri uri() {
        // A document already carries a content Uri; a file is wrapped through the app's
        // FileProvider authority so the receiving app can open it.
        return status != null ? status.uri : FileProvider.getUriForFile(this, "com.mivavan.gboff.provider", file);
    }

    private Intent sendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri());
        // The read grant lets the receiver open the Uri without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Copies the image into "Status save/Image" (or "Status for Bus/Image"), replacing a copy. */
    public void save() {
        // Business statuses get their own folder so saves from the two apps stay apart.
        File folder = new File(getExternalFilesDir(null), isBusiness ? "/Status for Bus/Image/" : "/Status save/Image/");
        // The mkdirs result is not checked; a missing folder shows up as an exception from the
        // output stream, which is caught below.
        folder.mkdirs();
        String name = status != null ? status.name : file.getName();
        try (InputStream in = status != null ? getContentResolver().openInputStream(status.uri) : new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            Toast.makeText(this, getString(R.string.picture_selected_has_been_saved), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
        }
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

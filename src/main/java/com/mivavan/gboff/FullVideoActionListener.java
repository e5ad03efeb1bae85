package com.mivavan.gboff;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/** Buttons of the saved-video page: 0 delete (and close), 1 share, 2 forward to WhatsApp. */
public final class FullVideoActionListener implements View.OnClickListener {
    public final StatusSavePageFullVideo page;
    public final int action;

    public FullVideoActionListener(StatusSavePageFullVideo page, int action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // A missing "uri_file" extra makes Uri.parse throw NullPointerException.
        File file = new File(Uri.parse(page.getIntent().getStringExtra("uri_file")).getPath());
        switch (action) {
            case 0:
                file.delete();
                page.finish();
                break;
            case 1:
                page.startActivity(Intent.createChooser(send(file), page.getString(R.string.share_using)));
                break;
            default:
                try {
                    // A missing target app throws ActivityNotFoundException, which is caught here
                    // so that the page does not crash.
                    page.startActivity(send(file).setPackage(page.isBusiness ? "com.whatsapp.w4b" : "com.whatsapp"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private Intent send(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(page, "com.mivavan.gboff.provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

/*
 * Acts on the file under the pager's current page, taken by index from the static
 * SavedImagesFragment.savedFiles list that the pager also shows. Delete changes that shared list,
 * share goes through the system chooser, and forward sends the same intent straight to the
 * WhatsApp app that page.isBusiness picks. Files are handed out as FileProvider URIs with a read
 * grant rather than as file paths.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/** Buttons of the saved-image pager on the shown image: 0 delete, 1 share, 2 forward to WhatsApp. */
public final class FullImageActionListener implements View.OnClickListener {
    public final StatusSavePageFullImage page;
    public final int action;

    public FullImageActionListener(StatusSavePageFullImage page, int action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        int position = page.viewPager.getCurrentItem();
        // An out-of-range position does nothing instead of throwing IndexOutOfBoundsException.
        if (position >= SavedImagesFragment.savedFiles.size()) {
            return;
        }
        File file = (File) SavedImagesFragment.savedFiles.get(position);
        switch (action) {
            case 0:
                // The file leaves the list the pager and the saved tab share; the last one closes the page.
                file.delete();
                SavedImagesFragment.savedFiles.remove(position);
                page.viewPager.getAdapter().notifyDataSetChanged();
                if (SavedImagesFragment.savedFiles.isEmpty()) {
                    page.finish();
                }
                break;
            case 1:
                page.startActivity(Intent.createChooser(send(file), page.getString(R.string.share_using)));
                break;
            default:
                // If that app is not installed, startActivity throws ActivityNotFoundException,
                // which is caught and logged, so the tap does nothing.
                try {
                    page.startActivity(send(file).setPackage(page.isBusiness ? "com.whatsapp.w4b" : "com.whatsapp"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private Intent send(File file) {
        // The authority must match a FileProvider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(page, "com.mivavan.gboff.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

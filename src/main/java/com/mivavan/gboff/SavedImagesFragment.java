/*
 * Fills the hooks of SavedStatusFragment for the Image folder without the video flag, and replaces
 * its static list on every reload. A tap sends only the position and the business flag, not the
 * file, so the position indexes savedFiles.
 */
package com.mivavan.gboff;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

/** Saved image statuses; a tap opens the saved-image pager at that image. */
public class SavedImagesFragment extends SavedStatusFragment {
    /** The listed saved images, which the full-screen pager pages through by position. */
    public static ArrayList savedFiles = new ArrayList();

    public SavedImagesFragment() {
        // Built in the constructor so the callback exists before any long press.
        actionModeCallback = new SelectionActionModeCallback(7, this);
    }

    @Override
    String folderName() {
        return "Image";
    }

    @Override
    boolean isVideo() {
        return false;
    }

    @Override
    void setSavedFiles(ArrayList<File> files) {
        savedFiles = files;
    }

    @Override
    void open(File file, int position) {
        Intent intent = new Intent(getActivity(), StatusSavePageFullImage.class);
        intent.putExtra("position_pic", position);
        intent.putExtra("is_busn", isBusiness);
        startActivity(intent);
    }
}

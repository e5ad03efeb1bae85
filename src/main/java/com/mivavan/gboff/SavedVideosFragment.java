/*
 * Fills the same hooks as the image tab, but for the Videos folder with the video flag set. Its
 * tap sends the file's URI and name rather than a position, so the page receives the file itself.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/** Saved video statuses; a tap plays the video on the saved-video page. */
public class SavedVideosFragment extends SavedStatusFragment {
    public static ArrayList savedFiles = new ArrayList();

    public SavedVideosFragment() {
        // Kind 8 drives this tab's action mode, built here before any long press can start it.
        actionModeCallback = new SelectionActionModeCallback(8, this);
    }

    @Override
    String folderName() {
        return "Videos";
    }

    @Override
    boolean isVideo() {
        return true;
    }

    @Override
    void setSavedFiles(ArrayList<File> files) {
        savedFiles = files;
    }

    @Override
    void open(File file, int position) {
        Intent intent = new Intent(getActivity(), StatusSavePageFullVideo.class);
        intent.putExtra("uri_file", Uri.fromFile(file).toString());
        intent.putExtra("name_file", file.getName());
        intent.putExtra("is_busn", isBusiness);
        startActivity(intent);
    }
}

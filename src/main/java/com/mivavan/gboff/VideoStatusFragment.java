/*
 * Shows video statuses in a two-column grid with pull-to-refresh and multi-select. onCreateView
 * chooses the status folder from the is_busn argument and then starts VideoStatusTask in mode 0,
 * which loads the items and attaches the adapter. Two storage paths run side by side: when
 * StatusUtils.isScopedStorage() is true, items are StatusDocument entries tracked in
 * selectedStatuses, and otherwise they are File objects from listStatusFiles tracked in
 * selectedFiles. The loaded lists are static, so every instance of this fragment shares them.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoStatusFragment extends Fragment {
    public boolean isSelecting = false;
    /**
     * Read from the is_busn argument, it chooses the source folder here and the save folder in
     * VideoStatusTask.
     */
    public boolean isBusiness;

    /**
     * Used only on the non-scoped path, and it stays null if reading the arguments throws.
     */
    public String statusPath;
    public ViewGroup rootView;

    public TextView emptyView;

    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    /**
     * VideoStatusTask replaces these static lists wholesale on each load.
     */
    public static ArrayList<File> fileList = new ArrayList<>();
    public static ArrayList<StatusDocument> statusList = new ArrayList<>();
    /**
     * Both lists are created in the constructor, so they are never null after construction, and
     * they are handed to StatusAdapter on load and to updateFiles or updateStatuses after each
     * toggle.
     */
    public ArrayList<File> selectedFiles;
    public ArrayList<StatusDocument> selectedStatuses;

    public ActionMode actionMode;

    // Kind 6 of SelectionActionModeCallback drives this screen's action mode.
    public ActionMode.Callback actionCallback = new SelectionActionModeCallback(6, this);

    public VideoStatusFragment() {
        selectedFiles = new ArrayList<>();
        selectedStatuses = new ArrayList<>();
    }

    /**
     * Acts only while actionMode is non-null. It adds or removes the item at pos, matching by
     * name, and titles the action mode with the count. Example: with a.mp4 and b.mp4 selected,
     * tapping b.mp4 removes it and the title becomes 1, and tapping a.mp4 then empties the list,
     * clears the title and finishes the action mode.
     */
    public final void toggleSelection(int pos){
        if (!StatusUtils.isScopedStorage()){
            if (actionMode != null){
                boolean flag = true;
                if (selectedFiles!=null && selectedFiles.size()>0){
                    for (int i=0; i<selectedFiles.size(); i++){
                        // Matching is by file name, so two entries with the same name count as one
                        // selection.
                        if (selectedFiles.get(i).getName().equals(((File) adapter.files.get(pos)).getName())){
                            flag = false;
                            selectedFiles.remove(i);
                            break;
                        }
                    }
                }

                if (flag){
                    selectedFiles.add((File) adapter.files.get(pos));
                }

                if (selectedFiles.size() > 0){
                    actionMode.setTitle(""+selectedFiles.size());
                } else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }
                // The adapter is redrawn even when the action mode has just been finished.
                adapter.updateFiles(adapter.files, selectedFiles);
            }
        } else {
            if (actionMode != null){
                boolean flag = true;
                if(selectedStatuses!=null && selectedStatuses.size()>0){
                    for (int i=0; i<selectedStatuses.size(); i++){
                        if (selectedStatuses.get(i).name.equals(((StatusDocument) adapter.statuses.get(pos)).name)){
                            flag = false;
                            selectedStatuses.remove(i);
                            break;
                        }
                    }
                }

                if (flag){
                    selectedStatuses.add((StatusDocument) adapter.statuses.get(pos));
                }
                if (selectedStatuses.size() > 0){
                    actionMode.setTitle(""+selectedStatuses.size());
                } else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }
                adapter.updateStatuses(adapter.statuses, selectedStatuses);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.status_fragment, container,false);
        try {
            // If no arguments were set, getArguments() returns null and the NullPointerException
            // is caught, leaving isBusiness false and statusPath null.
            isBusiness = getArguments().getBoolean("is_busn");
            if(isBusiness){
                // The newer Android/Media location is preferred when it exists, and otherwise the
                // root-level folder is used without checking that it exists.
                if (new File(Environment.getExternalStorageDirectory()+"/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/").exists()){
                    statusPath = Environment.getExternalStorageDirectory()+"/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/";
                }else {
                    statusPath = Environment.getExternalStorageDirectory()+"/WhatsApp Business/Media/.Statuses/";
                }
            }
            else {
                if (new File(Environment.getExternalStorageDirectory()+"/Android/Media/com.whatsapp/WhatsApp/Media/.Statuses/").exists()){
                    statusPath = Environment.getExternalStorageDirectory()+"/Android/Media/com.whatsapp/WhatsApp/Media/.Statuses/";
                }else {
                    statusPath = Environment.getExternalStorageDirectory()+"/WhatsApp/Media/.Statuses/";
                }
            }
        } catch (Exception ignored){
        }
        emptyView = rootView.findViewById(R.id.text_view_empty);
        refreshLayout = rootView.findViewById(R.id.pull_refresh);
        refreshLayout.setOnRefreshListener(new RefreshHandler(20,this));
        // This must come after rootView, emptyView and refreshLayout are set, because the task's
        // onPreExecute and onPostExecute read them.
        new VideoStatusTask(this, 0).execute();
        return rootView;
    }

    /**
     * Returns the non-directory entries whose path ends in .mp4, in the order set by
     * FileComparator(18). The match is case-sensitive, so .MP4 is skipped. listFiles returns null
     * for a missing or unreadable folder, which gives an empty list.
     */
    public static ArrayList<File> listStatusFiles(VideoStatusFragment fragment,File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null){
            Arrays.sort(files, new FileComparator(18));
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (file.toString().endsWith(".mp4"))
                        inFiles.add(file);
                }
            }
        }
        return inFiles;
    }
}

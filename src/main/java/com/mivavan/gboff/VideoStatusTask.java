/*
 * Runs one of two jobs chosen by mode: mode 0 loads the fragment's video list and builds its
 * adapter, and any other mode copies the selected videos into folders under
 * getExternalFilesDir(null). onPreExecute shows a progress dialog on the main thread and, for mode
 * 0, sets up the grid. doInBackground does the work off the main thread, and onPostExecute
 * dismisses the dialog and updates the views. The task reads and writes the fragment's fields and
 * its static lists directly, so the fragment must be attached, with rootView set, before
 * execute().
 */
package com.mivavan.gboff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class VideoStatusTask extends AsyncTask<String, Void, Object> {
    public final VideoStatusFragment fragment;
    /**
     * Created in onPreExecute and dismissed in onPostExecute for both modes.
     */
    public ProgressDialog progressDialog;

    /**
     * 0 loads the list, and any other value saves the selection.
     */
    public final int mode;
    public VideoStatusTask(VideoStatusFragment fragment, int mode) {
        this.mode=mode;
        this.fragment= fragment;
    }
    @Override
    public final void onPreExecute() {
        switch (mode){
            case 0:
                progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.wait_to_load_status));
                fragment.recyclerView =  fragment.rootView.findViewById(R.id.recyl);
                RecyclerView.LayoutManager layoutManager=new GridLayoutManager(fragment.getActivity(), 2);
                fragment.recyclerView.setLayoutManager(layoutManager);
                try {
                    // An error from adding the decoration is printed, and loading continues
                    // without it.
                    fragment.recyclerView.addItemDecoration(new SpacingDecoration(4));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Saving....");
                break;
        }
    }
    @Override
    public final Object doInBackground(String... params) {
        switch (mode){
            case 0:
                // The adapter is built here on the background thread but is attached to the
                // RecyclerView only in onPostExecute.
                try {
                    if (StatusUtils.isScopedStorage()){
                        if (fragment.isBusiness) {
                            VideoStatusFragment.statusList = StatusUtils.loadStatuses(fragment.getActivity(), ".Statuses",2, true);
                            fragment.adapter = new StatusAdapter(fragment.getActivity(), fragment.isBusiness, VideoStatusFragment.statusList,  fragment.selectedStatuses, true, new TaskCallback(20,this), 0);
                        }
                        else {
                            VideoStatusFragment.statusList = StatusUtils.loadStatuses(fragment.getActivity(), ".Statuses", 2,false);
                            fragment.adapter = new StatusAdapter(fragment.getActivity(), fragment.isBusiness, VideoStatusFragment.statusList, fragment.selectedStatuses, true, new TaskCallback(20,this), 0);
                        }
                    }else {
                        // If statusPath is null, new File(null) throws NullPointerException. The
                        // catch below swallows it, so fileList and fragment.adapter keep their
                        // previous values.
                        VideoStatusFragment.fileList = VideoStatusFragment.listStatusFiles(fragment, new File(fragment.statusPath));
                        fragment.adapter =  new StatusAdapter(fragment.getActivity(), fragment.isBusiness, VideoStatusFragment.fileList,  fragment.selectedFiles, true, new TaskCallback(19,this));
                    }
                } catch (Exception e){
                }
                // The mode 0 onPostExecute ignores this result.
                return "";
            default:
                boolean scopedStorage = StatusUtils.isScopedStorage();
                try {
                    if(scopedStorage){
                        for (int i = 0; i<fragment.selectedStatuses.size(); i++){
                            InputStream input = null;
                            OutputStream output = null;
                            File Path;
                            try {
                                StatusDocument status=fragment.selectedStatuses.get(i);
                                if (fragment.isBusiness){
                                    // The destination depends on isBusiness. If the folder cannot
                                    // be created, opening the output throws IOException, which is
                                    // printed before the loop moves on to the next status.
                                    Path=new File(fragment.getActivity().getExternalFilesDir(null),"/Status for Bus/Videos/");
                                    if(!Path.exists()){
                                        Path.mkdirs();
                                    }
                                }else {
                                    Path=new File(fragment.getActivity().getExternalFilesDir(null),"/Status save/Videos/");
                                    if(!Path.exists()){
                                        Path.mkdirs();
                                    }
                                }
                                input = fragment.getActivity().getContentResolver().openInputStream(status.uri);
                                // The copy keeps the status's own name, and FileOutputStream
                                // truncates any existing file of that name, so saving again
                                // overwrites it.
                                File outFile = new File(Path,status.name);
                                output = new FileOutputStream(outFile);
                                byte[] buffer = new byte[4096];
                                int length;
                                // Copies in 4096-byte chunks until read returns -1 at end of
                                // stream.
                                while ((length = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, length);
                                }
                                output.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Each stream closes in its own try, so a failed close of the
                                // output still lets the input close.
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if (input != null) input.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        // A failure while preparing a destination returns false at once and skips
                        // the remaining files, and files copied before it stay in place.
                        for (int i = 0; i<fragment.selectedFiles.size(); i++){
                            File from;
                            File to;
                            try {
                                from=fragment.selectedFiles.get(i);
                                if (fragment.isBusiness)
                                    to = new File(fragment.getActivity().getExternalFilesDir(null),"/Status for Bus/Videos/"+from.getName());
                                else
                                    to = new File(fragment.getActivity().getExternalFilesDir(null),"/Status save/Videos/"+from.getName());
                                if (!to.getParentFile().exists()){
                                    to.getParentFile().mkdirs();
                                }
                                if (!to.exists()){
                                    to.createNewFile();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                            FileChannel src = null,dst = null;
                            try {
                                src = new FileInputStream(from).getChannel();
                                dst = new FileOutputStream(to).getChannel();
                                // Copies src.size() bytes into the destination starting at
                                // position 0. An exception here is not caught locally, so it
                                // reaches the outer catch and the task returns false.
                                dst.transferFrom(src, 0, src.size());
                            }finally {
                                // Closing in finally releases both channels even when the copy
                                // throws.
                                if(src!=null)
                                    src.close();
                                if(dst!=null)
                                    dst.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
        }
    }
    @Override
    public final void onPostExecute(Object result) {
        switch (mode){
            case 0:
                try {
                    // Errors from dismissing the dialog are ignored so the views below still
                    // update.
                    progressDialog.dismiss();
                }catch (Exception ignored){
                }
                if (StatusUtils.isScopedStorage()){
                    // The null check guards the shared static list, and an empty list shows
                    // emptyView and hides the refresh layout.
                    if (VideoStatusFragment.statusList==null || VideoStatusFragment.statusList.size()==0){
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (VideoStatusFragment.fileList==null || VideoStatusFragment.fileList.size()==0){
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                // This stops the refresh spinner whether the load came from a pull or from
                // onCreateView.
                fragment.refreshLayout.setRefreshing(false);
                // If loading threw before building an adapter, the previous adapter, possibly
                // null, is set again.
                fragment.recyclerView.setAdapter(fragment.adapter);
                break;
            default:
                progressDialog.dismiss();
                // In save mode the result is always a Boolean, so the cast holds, and true picks
                // the success string.
                int message = (Boolean) result?R.string.picture_selected_has_been_saved:R.string.can_t_open_please_try_again;
                Toast.makeText(fragment.getActivity(), fragment.getString(message), Toast.LENGTH_LONG).show();
                boolean scopedStorage = StatusUtils.isScopedStorage();
                if (scopedStorage){
                    try {
                        // Redraws this fragment's own list with the current selection and ends the
                        // contextual action mode. Any error is ignored, and the toast has already
                        // been shown.
                        fragment.adapter.updateStatuses(fragment.adapter.statuses, fragment.selectedStatuses);
                        if(fragment.actionMode!=null)
                            fragment.actionMode.finish();
                    } catch (Exception ignored){
                    }
                } else {
                    try {
                        fragment.adapter.updateFiles(fragment.adapter.files, fragment.selectedFiles);
                        if(fragment.actionMode!=null)
                            fragment.actionMode.finish();
                    } catch (Exception ignored){
                    }
                }
                break;
        }
    }
}

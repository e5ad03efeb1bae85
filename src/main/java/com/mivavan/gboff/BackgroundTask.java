package com.mivavan.gboff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Status work off the main thread. kind 6 loads the recent images of a RecentImagesFragment,
 * kind 10 saves its selection into the app's folders, kind 11 moves statuses saved by older
 * versions (Download/GB Status save[ business]) into the app's folders, once.
 */
public final class BackgroundTask extends AsyncTask<String, Void, Object> {
    public final int kind;
    public final Object target;
    public ProgressDialog progressDialog;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    protected void onPreExecute() {
        if (kind == 10) {
            progressDialog = ProgressDialog.show(((RecentImagesFragment) target).getActivity(), null, "Saving....");
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        switch (kind) {
            case 6: {
                RecentImagesFragment fragment = (RecentImagesFragment) target;
                if (StatusUtils.isScopedStorage()) {
                    RecentImagesFragment.statusItems = StatusUtils.loadStatuses(fragment.getActivity(), ".Statuses", 1, fragment.isBusiness);
                } else {
                    RecentImagesFragment.statusFiles = RecentImagesFragment.listStatusFiles(new File(fragment.statusPath));
                }
                return null;
            }
            case 10: {
                RecentImagesFragment fragment = (RecentImagesFragment) target;
                File folder = new File(fragment.getActivity().getExternalFilesDir(null), fragment.isBusiness ? "/Status for Bus/Image/" : "/Status save/Image/");
                folder.mkdirs();
                boolean saved = true;
                // A status that can't be read is skipped; the others are still saved.
                if (StatusUtils.isScopedStorage()) {
                    for (StatusDocument status : fragment.selectedItems) {
                        try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(status.uri)) {
                            copy(in, new File(folder, status.name));
                        } catch (Exception e) {
                            e.printStackTrace();
                            saved = false;
                        }
                    }
                } else {
                    for (File from : fragment.selectedFiles) {
                        try (InputStream in = new FileInputStream(from)) {
                            copy(in, new File(folder, from.getName()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            saved = false;
                        }
                    }
                }
                return saved;
            }
            default: {
                StatusPageMain page = (StatusPageMain) target;
                File own = page.getExternalFilesDir(null);
                move(new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Image/")), new File(own, "/Status save/Image/"));
                move(new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Video/")), new File(own, "/Status save/Videos/"));
                move(new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Image/")), new File(own, "/Status for Bus/Image/"));
                move(new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Video/")), new File(own, "/Status for Bus/Videos/"));
                PrefsUtil.putBoolean(page.preferences, "mouve_data", false);
                return null;
            }
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    /** Moves every file of from into to; a file that can't be renamed is copied, then deleted. */
    private static void move(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isFile() && !file.renameTo(target)) {
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, target);
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        switch (kind) {
            case 6: {
                RecentImagesFragment fragment = (RecentImagesFragment) target;
                boolean empty;
                if (StatusUtils.isScopedStorage()) {
                    fragment.adapter.setItems(RecentImagesFragment.statusItems, fragment.selectedItems);
                    empty = RecentImagesFragment.statusItems.isEmpty();
                } else {
                    fragment.adapter.updateSelection(RecentImagesFragment.statusFiles, fragment.selectedFiles);
                    empty = RecentImagesFragment.statusFiles.isEmpty();
                }
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                fragment.refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                fragment.refreshLayout.setRefreshing(false);
                break;
            }
            case 10: {
                RecentImagesFragment fragment = (RecentImagesFragment) target;
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                int message = (Boolean) result ? R.string.picture_selected_has_been_saved : R.string.can_t_open_please_try_again;
                Toast.makeText(fragment.getActivity(), fragment.getString(message), Toast.LENGTH_LONG).show();
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}

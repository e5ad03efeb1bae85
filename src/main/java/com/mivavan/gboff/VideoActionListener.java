/*
 * Handles a click on a video page by saving or sharing the video that the hosting
 * StatusPageFullVideo activity received in its intent extras. The integer action picks the
 * behaviour: 0 and 1 copy the video into an app-specific external folder, and the rest hand it to
 * other apps through send intents. The isBusiness flag chooses the save subfolder and the target
 * package. Every branch reads the "uri_file" extra, and action 0 also needs "name_file". Results
 * are reported with toasts or only logged.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Both fields are final and set only in the constructor, so one listener performs one fixed action
 * for its whole life.
 */
public final class VideoActionListener implements View.OnClickListener {
    // Selects which action this listener performs on click
    public final int action;
    /**
     * The activity that supplies the context, the intent extras, the external files directory and
     * the isBusiness flag.
     */
    public final StatusPageFullVideo video;

    public VideoActionListener(StatusPageFullVideo video, int action) {
        this.action = action;
        this.video = video;
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. For example, base "/a/Videos/"
     * and file "/a/Videos/../x.mp4" canonicalize to "/a/x.mp4", which is rejected. The trailing
     * separator keeps "/a/Videos2/x" from matching the base "/a/Videos".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public final void onClick(View view) {
        File folderToSave, mediaStorageDir;
        FileChannel source = null;
        FileChannel destination = null;
        // Codes 0 to 4 have explicit cases, and any other value, including negatives, runs the
        // default branch.
        switch (action) {
            case 0:
                // Save video
                InputStream inputStream = null;

                try {
                    if (video.isBusiness) {
                        // The leading slash in the child string still resolves under the parent
                        // directory. If mkdirs fails, opening the output stream later throws, and
                        // the IOException handler below reports it.
                        folderToSave = new File(video.getExternalFilesDir(null), "/Status for Bus/Videos/");
                        if (!folderToSave.exists()) {
                            folderToSave.mkdirs();
                        }
                    } else {
                        folderToSave = new File(video.getExternalFilesDir(null), "/Status save/Videos/");
                        if (!folderToSave.exists()) {
                            folderToSave.mkdirs();
                        }
                    }

                    // Here uri_file is parsed as a URI and opened through the content resolver,
                    // unlike case 1, which treats it as a plain file path.
                    String path = video.getIntent().getExtras().getString("uri_file");
                    inputStream = video.getContentResolver().openInputStream(Uri.parse(path));

                    String name = video.getIntent().getExtras().getString("name_file");
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it.
                    File toSave = new File(folderToSave, name);
                    // Rejects a name_file that resolves outside folderToSave. The exception
                    // reaches the IOException catch below, which shows the failure.
                    if (!isInsideFolder(folderToSave, toSave)) {
                        throw new IOException("Invalid file name: " + name);
                    }

                    try (OutputStream out = new FileOutputStream(toSave)) {
                        byte[] buffer = new byte[4096];
                        int bytesRead;

                        // The last chunk can be shorter than the 4096-byte buffer, so only
                        // bytesRead bytes are written. A return of -1 ends the copy.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        out.flush();

                        Toast.makeText(video, video.getString(R.string.video_has_been_saved), Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(video, video.getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
                } finally {
                    // inputStream is still null if the code failed before openInputStream
                    // returned, hence the null check.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 1:
                try {
                    if (video.isBusiness) {
                        // The target keeps the last segment of the source path, so ".../abc.mp4"
                        // is saved as ".../Status for Bus/Videos/abc.mp4". createNewFile leaves an
                        // empty file that the copy below fills.
                        mediaStorageDir = new File(video.getExternalFilesDir(null), "/Status for Bus/Videos/" + new File(video.getIntent().getExtras().getString("uri_file")).getName());
                        if (!mediaStorageDir.getParentFile().exists()) {
                            mediaStorageDir.getParentFile().mkdirs();
                        }
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.createNewFile();
                        }
                    } else {
                        mediaStorageDir = new File(video.getExternalFilesDir(null), "/Status save/Videos/" + new File(video.getIntent().getExtras().getString("uri_file")).getName());
                        if (!mediaStorageDir.getParentFile().exists()) {
                            mediaStorageDir.getParentFile().mkdirs();
                        }
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.createNewFile();
                        }
                    }

                    try {
                        String path = video.getIntent().getExtras().getString("uri_file");
                        File currentFile = new File(path);
                        source = new FileInputStream(currentFile).getChannel();
                        destination = new FileOutputStream(mediaStorageDir).getChannel();
                        // Copies the source size in bytes, writing from position 0 of the
                        // destination.
                        destination.transferFrom(source, 0, source.size());
                        Toast.makeText(video, video.getString(R.string.video_has_been_saved), Toast.LENGTH_LONG).show();
                    } catch (Throwable th) {
                        if (source != null) {
                            source.close();
                        }
                        if (destination != null) {
                            destination.close();
                        }
                        throw th;
                    }
                    // Reached only on success, since the failure path rethrows before this point.
                    source.close();
                    destination.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(video, video.getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
                }

                break;

            case 2:
                // Shares the raw uri_file string as a URI with a wildcard MIME type, and the
                // chooser lets the user pick the target app.
                Intent shareIntentOfOtherApp = new Intent(Intent.ACTION_SEND);
                shareIntentOfOtherApp.setType("*/*");
                shareIntentOfOtherApp.putExtra(Intent.EXTRA_STREAM, Uri.parse(video.getIntent().getExtras().getString("uri_file")));
                video.startActivity(Intent.createChooser(shareIntentOfOtherApp, video.getString(R.string.share_using)));
                break;

            case 3:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri file;
                // The file path is shared through the FileProvider, as case 5 sends it.
                file = FileProvider.getUriForFile(video, "com.mivavan.gboff.provider", new File(video.getIntent().getExtras().getString("uri_file")));
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, file);
                video.startActivity(Intent.createChooser(shareIntent, video.getString(R.string.share_using)));
                break;

            case 4:
                try {
                    // Send the file straight to WhatsApp
                    Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The target package depends on isBusiness. If that app is missing,
                    // startActivity throws, and the catch below only logs the error.
                    sendIntent.setPackage(video.isBusiness ? "com.whatsapp.w4b" : "com.whatsapp");
                    sendIntent.setType("application/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(video.getIntent().getExtras().getString("uri_file")));
                    video.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Send the file straight to WhatsApp through the FileProvider
                Uri photoURI;

                // getUriForFile runs outside the try, so an IllegalArgumentException for a path
                // outside the provider's configured roots is not caught here. In case 4, by
                // contrast, everything is inside the try.
                photoURI = FileProvider.getUriForFile(video, "com.mivavan.gboff.provider", new File(video.getIntent().getExtras().getString("uri_file")));

                try {
                    Intent sendIntent2 = new Intent(Intent.ACTION_MAIN);
                    sendIntent2.setAction(Intent.ACTION_SEND);
                    sendIntent2.setPackage(video.isBusiness ? "com.whatsapp.w4b" : "com.whatsapp");
                    sendIntent2.setType("application/*");
                    sendIntent2.putExtra(Intent.EXTRA_STREAM, photoURI);
                    video.startActivity(sendIntent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

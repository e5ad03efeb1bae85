/*
 * Handles a click on one saved file, with mode choosing the action: mode 0 asks for confirmation
 * in a dialog whose buttons go to ConfirmDialogListener and DismissDialogListener, and any other
 * mode shares the file through the system chooser. The owner adapter supplies the Context used for
 * toasts, strings, the dialog and starting the chooser.
 */
package com.mivavan.gboff;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirmation dialog, and every other value selects sharing.
     */
    public final int mode;
    /**
     * Its context field is cast to Context at each use, so it must hold a Context.
     */
    public final SavedFileAdapter owner;
    public final File file;
    public FileClickListener(SavedFileAdapter owner, File file, int mode) {
        this.mode=mode;
        this.owner = owner;
        this.file = file;
    }
    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
            File myFile;
            try {
                myFile = file;
            } catch (Exception e) {
                Toast.makeText((Context) owner.context, ((Context) owner.context).getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // The dialog is not cancelable, so it closes only through YES or CANCEL. YES
                // passes the file to ConfirmDialogListener.
                new AlertDialog.Builder((Context) owner.context).setMessage(((Context) owner.context).getString(R.string.are_you_sure))
                        .setCancelable(false)
                        .setIcon(R.drawable.baseline_delete_white_18dp)
                        .setPositiveButton("YES", new ConfirmDialogListener(this, 3, myFile))
                        .setNegativeButton("CANCEL", new DismissDialogListener())
                        .show();
            }catch (Exception ignored){
            }
            break;
            default:
                Intent intent = new Intent(Intent.ACTION_SEND);
                File file = this.file;
                final Uri uri = Uri.parse(file.toString());
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile((Context) owner.context, "com.mivavan.gboff.provider", file));
                ((Context) owner.context).startActivity(Intent.createChooser(intent, ((Context) owner.context).getString(R.string.share_using)));
                break;
        }
    }
}

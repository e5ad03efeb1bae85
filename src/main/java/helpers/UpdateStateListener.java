/*
 * Listens to install-state changes of the flexible update and reacts only to the downloaded state
 * by showing the restart prompt. The prompt lives in the static askToRestart, so
 * UpdateInfoListener can show the same dialog for a download that finished earlier, without a
 * listener instance.
 */
package helpers;

import android.app.AlertDialog;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.mivavan.gboff.PageMainNew;
import com.mivavan.gboff.UpdateRestartListener;
import com.mivavan.gboff.R;

/**
 * Follows the flexible update's download; once it is downloaded, asks the user to restart the
 * app, whose button (UpdateRestartListener) installs it.
 */
public class UpdateStateListener implements InstallStateUpdatedListener {
    public final PageMainNew activity;

    public UpdateStateListener(PageMainNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            askToRestart(activity);
        }
    }

    public static void askToRestart(PageMainNew activity) {
        // Not cancellable: the restart button, handled by UpdateRestartListener, is the only way
        // out of the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.mainj_update_downloaded)
                .setCancelable(false)
                .setPositiveButton(R.string.mainj_restart, new UpdateRestartListener(activity))
                .show();
    }
}

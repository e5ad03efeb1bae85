/*
 * Receives the result of the store's update check for PageMainNew and takes one of two paths. A
 * download that has already finished goes straight to UpdateStateListener's restart prompt. An
 * available update that allows the flexible type starts the flow through the activity's
 * updateManager under request code 20. Any other state does nothing.
 */
package helpers;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mivavan.gboff.PageMainNew;

/**
 * The store's answer about a newer version: when one is available, the flexible update (it
 * downloads in the background) starts; when one has already been downloaded, the user is asked
 * to restart to install it.
 */
public class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public static final int REQUEST_UPDATE = 20;
    public final PageMainNew activity;

    public UpdateInfoListener(PageMainNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        try {
            // The downloaded state is tested first, so a finished download is never offered again
            // as a new update.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                UpdateStateListener.askToRestart(activity);
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_UPDATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

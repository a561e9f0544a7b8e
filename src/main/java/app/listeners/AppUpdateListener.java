/*
 * Reacts to in-app update progress from Play Core, acting only on the DOWNLOADED status by asking
 * the user to restart through a non-cancelable dialog on the splash activity. The dialog's button
 * passes the activity to DialogDismissListener with action 2, which calls completeUpdate on the
 * activity's update manager. If building or showing the dialog throws, completeUpdate is called
 * directly here instead, so a downloaded update is still applied.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;

public final class AppUpdateListener implements InstallStateUpdatedListener {

    public final SplashAppActivity activity;

    public AppUpdateListener(SplashAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            try {
                // When the activity is finishing, neither the dialog nor completeUpdate runs, and
                // the update stays downloaded.
                if (!activity.mContext.isFinishing()) {
                    AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(activity.mContext);
                    updateDialogBuilder.setTitle(activity.getString(R.string.update_downloaded));
                    updateDialogBuilder.setMessage(activity.getString(R.string.update_downloaded_message));
                    // Back and outside taps do not close the dialog, so the restart button is the
                    // only way out.
                    updateDialogBuilder.setCancelable(false);
                    updateDialogBuilder.setPositiveButton(activity.getString(R.string.restart), new DialogDismissListener(2,activity));
                    updateDialogBuilder.create().show();
                }
            } catch (Exception ignored) {
                if (activity.getAppUpdateManager() != null) {
                    activity.getAppUpdateManager().completeUpdate();
                }
            }
        }
    }
}

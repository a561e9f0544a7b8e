package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;

public final class AppUpdateListener implements InstallStateUpdatedListener {

    public final SplashAppActivity activity;

    public AppUpdateListener(SplashAppActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only on install status 11. Every other status is ignored.
     */
    @Override
    public final void onStateUpdate(InstallState state) {
        var a = activity;
        if (state.installStatus() == 11) {
            // If building or showing the dialog throws, the update is completed at once instead of
            // waiting for the button.
            try {
                if (!a.mContext.isFinishing()) {
                    AlertDialog.Builder bl = new AlertDialog.Builder(activity.mContext);
                    bl.setTitle(activity.getString(2131951654));
                    bl.setMessage(activity.getString(2131951655));
                    // The dialog is not cancelable, so it can only be left through the positive
                    // button, which completes the update.
                    bl.setCancelable(false);
                    bl.setPositiveButton(activity.getString(2131952019), new DialogDismissListener(2,activity));
                    bl.create().show();
                }
            } catch (Exception ignored) {
                if (activity.getAppUpdateManager() != null) {
                    activity.getAppUpdateManager().completeUpdate();
                }
            }
        }
    }
}

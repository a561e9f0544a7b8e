package app.listeners;

import com.google.android.play.core.install.zza;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;

import app.bridge2.AlertParams;
import dialogs.AlertBuilder;

public final class AppUpdateListener {

    public final SplashAppActivity activity;

    public AppUpdateListener(SplashAppActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only on install status 11. Every other status is ignored.
     */
    public final void onUpdateDownloaded(zza state) {
        var a = activity;
        if (state.a == 11) {
            // If building or showing the dialog throws, the update is completed at once instead of
            // waiting for the button.
            try {
                if (!a.getActivity().isFinishing()) {
                    AlertBuilder bl = new AlertBuilder(activity.getActivity());
                    var p = (AlertParams) bl.params;
                    p.title=activity.getString(2131951654);
                    p.message=activity.getString(2131951655);
                    // The dialog is not cancelable, so it can only be left through the positive
                    // button, which completes the update.
                    p.cancelable=false;
                    p.positiveButtonText = activity.getString(2131952019);
                    p.positiveButtonListener = new DialogDismissListener(2,activity);
                    bl.create().show();
                }
            } catch (Exception ignored) {
                if (activity.appUpdateInfo != null) {
                    activity.appUpdateInfo.completeUpdate();
                }
            }
        }
    }
}

/*
 * Handles a dialog button press by a fixed action code given at construction, either dismissing a
 * stored AlertDialog or completing a downloaded app update and then closing the clicked dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;

/**
 * Button handler shared by three dialogs. The action sets how target is cast: 0 and 1 as an
 * AlertDialog, any other value as a SplashAppActivity.
 */
public final class DialogDismissListener implements   DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogDismissListener( int action,  Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which) {
        Object target = this.target;
        switch(action) {
            case 0:
                ((AlertDialog)target).dismiss();
                break;
            case 1:
                ((AlertDialog)target).dismiss();
                break;
            // Action 2 comes from AppUpdateListener's restart button, and any exception from
            // completeUpdate is swallowed so the clicked dialog is still dismissed below.
            default:
                SplashAppActivity activity = (SplashAppActivity) target;

                try {
                    if (activity.getAppUpdateManager() != null) {
                        activity.getAppUpdateManager().completeUpdate();
                    }
                } catch (Exception ignored) {

                }
                dialog.dismiss();
        }

    }
}

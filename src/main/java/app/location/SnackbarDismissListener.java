/*
 * Turns the closing of a dialog on a LocationActivity into a persistent snackbar. The message and
 * label are fixed at construction, so each listener always shows the same text.
 */
package app.location;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.elranix.gps.navigation.live.map.voice.translator.R;

public final class SnackbarDismissListener implements DialogInterface.OnDismissListener {
    public final String actionLabel;
    public final LocationActivity activity;
    public final String message;

    public SnackbarDismissListener(LocationActivity locationActivity, String message, String actionLabel) {
        this.activity = locationActivity;
        this.message = message;
        this.actionLabel = actionLabel;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        LocationActivity locationActivity = this.activity;
        String messageText = this.message;
        String actionText = this.actionLabel;
        // Cleared first, so the flag is already false even if building or showing the snackbar
        // throws.
        locationActivity.dialogShowing = false;
        // The snackbar sits on the content view; its button (text from a string resource, not
        // actionLabel) runs an ActionClickListener for actionLabel, and it stays until dismissed.
        Snackbar snackbar = Snackbar.make(locationActivity.findViewById(android.R.id.content), messageText, Snackbar.LENGTH_INDEFINITE);
        // Lets longer messages wrap to at most five lines before being cut off.
        snackbar.setTextMaxLines(5);
        String string = locationActivity.getString(R.string.settings);
        // Receives the snackbar itself along with kind 1, so the click handler works on this exact
        // snackbar instance.
        ActionClickListener actionClickListener = new ActionClickListener(locationActivity, actionText, snackbar, 1);
        snackbar.setAction(string, actionClickListener);
        // The action color comes from the snackbar_action resource, resolved against the
        // activity's theme context.
        snackbar.setActionTextColor(ContextCompat.getColor(locationActivity, R.color.snackbar_action));
        snackbar.show();
    }
}

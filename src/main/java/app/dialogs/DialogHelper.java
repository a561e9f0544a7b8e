/*
 * Builds and shows a new two-button dialog on each call. The callback gets true from the action
 * button and false from the cancel button. It is not called if the dialog is dismissed another
 * way, such as by back.
 */
package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The other version's action dialog: a message with one action button; the callback hears true when the
 * action is taken, false when the dialog is cancelled.
 */
public final class DialogHelper {
    public static void showActionDialog(Context context, String message, String action, Function1<Boolean, Unit> callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(action, (dialog, which) -> callback.invoke(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(false))
                .show();
    }
}

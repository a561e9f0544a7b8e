package wb;

import android.content.Context;

import app.speech.AppUtils;

/**
 * The other version's screen state holder, with the one member its home calls: a short message to the user
 * (the main version's toast).
 */
public final class ActivityState {
    public static final ActivityState instance = new ActivityState();

    public void showMessage(Context context, String message) {
        AppUtils.showToast(context, message);
    }
}

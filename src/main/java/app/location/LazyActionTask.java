/*
 * Kinds 0 and 1 build and return a new object on every call. Kind 2 and all higher kinds act on
 * the activity's no-internet dialog and return Unit. All branches read the same activity captured
 * at construction, so a task must not outlive its activity.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elranix.gps.navigation.live.map.voice.translator.R;

import app.binding.ButtonPairBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lazily computed value tied to an activity. The kind field picks a view binding, a BottomSheetDialog built
 * from the activity context, or a dialog dismissal.
 */
public final class LazyActionTask implements Function0<Object> {
    public final int kind;
    public final AppBaseActivity activity;

    public LazyActionTask(AppBaseActivity appBaseActivity, int kind) {
        this.kind = kind;
        this.activity = appBaseActivity;
    }

    @Override
    public final Object invoke() {
        // Shared result for the side-effect branches, which produce no value of their own.
        Unit unit = Unit.INSTANCE;
        AppBaseActivity appBaseActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Inflated with a null parent and attachToRoot false, so the view is returned
                // detached and the caller decides where it goes.
                View viewInflate = appBaseActivity.getLayoutInflater().inflate(R.layout.dialog_no_internet, null, false);
                // missingId is advanced before each lookup so the exception below names the first
                // absent view. For example, if both buttons are found but dialogImage is not, the
                // message names dialogImage.
                int missingId = R.id.btnOpenSettings;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, R.id.btnOpenSettings);
                if (materialButton != null) {
                    missingId = R.id.btnDismiss;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(viewInflate, R.id.btnDismiss);
                    if (materialButton2 != null) {
                        missingId = R.id.dialogImage;
                        // dialogImage, dialogTitle and descriptionText are only checked for
                        // presence; the binding keeps just the root and the two buttons.
                        if (((ShapeableImageView) ViewBindings.findChildViewById(viewInflate, R.id.dialogImage)) != null) {
                            missingId = R.id.dialogTitle;
                            if (((MaterialTextView) ViewBindings.findChildViewById(viewInflate, R.id.dialogTitle)) != null) {
                                missingId = R.id.descriptionText;
                                if (((MaterialTextView) ViewBindings.findChildViewById(viewInflate, R.id.descriptionText)) != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    return new ButtonPairBinding((ConstraintLayout) viewInflate, materialButton, materialButton2);
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null, so missingId still holds the id of
                // that view.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            case 1:
                // Built from the activity's stored mContext field, not from the activity itself.
                return new BottomSheetDialog(appBaseActivity.mContext);
            case 2:
                appBaseActivity.getNoInternetDialog().dismiss();
                return unit;
            // Covers kind 3 and any other unlisted value. The dialog is dismissed before Wi-Fi
            // settings are launched, so it is already closed when the user returns.
            default:
                appBaseActivity.getNoInternetDialog().dismiss();
                appBaseActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return unit;
        }
    }
}

package app.location;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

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
        Unit unit = Unit.INSTANCE;
        AppBaseActivity appBaseActivity = this.activity;
        switch (this.kind) {
            case 0:
                View viewInflate = appBaseActivity.getLayoutInflater().inflate(2131558537, null, false);
                // missingId is advanced before each lookup, so the exception below names the first
                // view that was not found.
                int missingId = 2131361950;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, 2131361950);
                if (materialButton != null) {
                    missingId = 2131361956;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(viewInflate, 2131361956);
                    if (materialButton2 != null) {
                        missingId = 2131362217;
                        // The image and both text views are only checked for presence; the binding
                        // receives just the root and the two buttons.
                        if (((ShapeableImageView) ViewBindings.findChildViewById(viewInflate, 2131362217)) != null) {
                            missingId = 2131362539;
                            if (((MaterialTextView) ViewBindings.findChildViewById(viewInflate, 2131362539)) != null) {
                                missingId = 2131362574;
                                if (((MaterialTextView) ViewBindings.findChildViewById(viewInflate, 2131362574)) != null) {
                                    return new ButtonPairBinding((ConstraintLayout) viewInflate, materialButton, materialButton2);
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            case 1:
                return new BottomSheetDialog(appBaseActivity.mContext);
            case 2:
                appBaseActivity.getSplashDialog().dismiss();
                return unit;
            // Any kind other than 0 to 2 also opens the Wi-Fi settings screen after dismissing the
            // dialog.
            default:
                appBaseActivity.getSplashDialog().dismiss();
                appBaseActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return unit;
        }
    }
}

/*
 * Binds an accent-button layout that is already inflated, whose top element must be a FrameLayout,
 * to typed references for its button and label. There is no inflate method;
 * ActivityExitScreenBinding, for example, passes in its included view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * An accent button with its label (layout layout_accent_action_button).
 */
public final class LayoutAccentActionButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialButton materialButtonAccentPrimary;
    public final MaterialTextView accentLabel;

    public LayoutAccentActionButtonBinding(
            @NonNull FrameLayout root,
            @NonNull MaterialButton materialButtonAccentPrimary,
            @NonNull MaterialTextView accentLabel
    ) {
        this.root = root;
        this.materialButtonAccentPrimary = materialButtonAccentPrimary;
        this.accentLabel = accentLabel;
    }

    @NonNull
    public static LayoutAccentActionButtonBinding bind(@NonNull View view) {
        // missingId starts at the button's id and moves to the label's only after the button is
        // found, so the throw names whichever one was absent first.
        int missingId = R.id.materialButtonAccentPrimary;
        MaterialButton materialButtonAccentPrimary = ViewBindings.findChildViewById(view, missingId);
        if (materialButtonAccentPrimary != null) {
            missingId = R.id.accentLabel;
            MaterialTextView accentLabel = ViewBindings.findChildViewById(view, missingId);
            if (accentLabel != null) {
                // The view passed in becomes root through a cast, so bind fails with
                // ClassCastException on any other view type.
                return new LayoutAccentActionButtonBinding((FrameLayout) view, materialButtonAccentPrimary, accentLabel);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

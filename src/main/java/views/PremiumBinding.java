/*
 * Inflates and binds the premium screen's layout, giving typed access to its root and five child
 * views. inflate never lets the inflater attach the view. When asked, it adds the view to the
 * parent itself and then calls bind. bind looks up each child by id in a fixed order. The first
 * absent id stops the lookup and throws NullPointerException naming that view, so a layout missing
 * any of the five fails at binding rather than later.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The premium screen: price, the two plan buttons, close and the animated icon.
 */
public final class PremiumBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView closeButton;
    public final ShapeableImageView animatedIcon;
    public final MaterialTextView titleView;
    public final MaterialButton monthlyButton;
    public final MaterialButton yearlyButton;

    public PremiumBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView closeButton,
            @NonNull ShapeableImageView animatedIcon,
            @NonNull MaterialTextView titleView,
            @NonNull MaterialButton monthlyButton,
            @NonNull MaterialButton yearlyButton
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.animatedIcon = animatedIcon;
        this.titleView = titleView;
        this.monthlyButton = monthlyButton;
        this.yearlyButton = yearlyButton;
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the layout_ attributes on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated view itself and not the parent; the
        // attaching is done separately below.
        View view = inflater.inflate(R.layout.activity_premium, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PremiumBinding bind(@NonNull View view) {
        // missingId always holds the id being looked up, so after a break it names the first view
        // that was not found.
        int missingId;
        // A labelled block: break missing skips the return and goes straight to the throw.
        missing: {
            missingId = R.id.closeButton;
            ShapeableImageView closeButton = ViewBindings.findChildViewById(view, missingId);
            if (closeButton == null) break missing;
            missingId = R.id.animatedIcon;
            ShapeableImageView animatedIcon = ViewBindings.findChildViewById(view, missingId);
            if (animatedIcon == null) break missing;
            missingId = R.id.titleView;
            MaterialTextView titleView = ViewBindings.findChildViewById(view, missingId);
            if (titleView == null) break missing;
            missingId = R.id.monthlyButton;
            MaterialButton monthlyButton = ViewBindings.findChildViewById(view, missingId);
            if (monthlyButton == null) break missing;
            missingId = R.id.yearlyButton;
            MaterialButton yearlyButton = ViewBindings.findChildViewById(view, missingId);
            if (yearlyButton == null) break missing;
            // The cast requires the layout's root to be a ConstraintLayout, and any other root
            // throws ClassCastException.
            return new PremiumBinding((ConstraintLayout) view, closeButton, animatedIcon, titleView, monthlyButton, yearlyButton);
        }
        // getResourceName gives the full resource name, so a missing monthly button produces a
        // message ending in id/monthlyButton.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

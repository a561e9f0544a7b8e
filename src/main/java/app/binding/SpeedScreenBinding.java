/*
 * Binds the speedometer screen. inflate loads activity_speedometer, and bind looks up, under the
 * root, a toolbar card, adContainer, three buttons, an icon, a speed gauge and four text views.
 * The toolbar is itself bound through ItemCardBinding.bindPrimary. bind nests one if per lookup
 * and sets id before each search, so falling out of the nesting leaves id at the first view not
 * found, which the single throw at the end reports.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the speed screen. speedView is a SpeedView from speedviewlib, and every other field
 * is a standard or Material widget.
 */
public final class SpeedScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding for the toolbar view rather than the view itself; its root is reached
     * through toolbar.getRoot().
     */
    public final ItemCardBinding toolbar;
    public final LinearLayout adContainer;
    public final MaterialButton startButton;
    public final MaterialButton resumeButton;
    public final MaterialButton speedLimitButton;
    public final ShapeableImageView iconImageView;
    /**
     * The only widget type here from outside the platform and Material libraries; a different view
     * class at speedView in the layout throws ClassCastException during bind.
     */
    public final SpeedView speedView;
    public final MaterialTextView speedTextView;
    public final MaterialTextView vehicleTextView;
    public final MaterialTextView statusText;
    public final MaterialTextView actionTextView;

    /**
     * Three MaterialButtons and four MaterialTextViews each share a type. Argument order is the
     * only thing tying each one to its role, and a swap still compiles.
     */
    public SpeedScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding toolbar,
            @NonNull LinearLayout adContainer,
            @NonNull MaterialButton startButton,
            @NonNull MaterialButton resumeButton,
            @NonNull MaterialButton speedLimitButton,
            @NonNull ShapeableImageView iconImageView,
            @NonNull SpeedView speedView,
            @NonNull MaterialTextView speedTextView,
            @NonNull MaterialTextView vehicleTextView,
            @NonNull MaterialTextView statusText,
            @NonNull MaterialTextView actionTextView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.adContainer = adContainer;
        this.startButton = startButton;
        this.resumeButton = resumeButton;
        this.speedLimitButton = speedLimitButton;
        this.iconImageView = iconImageView;
        this.speedView = speedView;
        this.speedTextView = speedTextView;
        this.vehicleTextView = vehicleTextView;
        this.statusText = statusText;
        this.actionTextView = actionTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SpeedScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the inflated root itself, which is then
        // added by hand. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_speedometer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is absent the exception is thrown after the
        // root is already inside parent.
        return bind(root);
    }

    /**
     * Looks up each view in field order; the first one missing ends in NullPointerException naming
     * its id.
     */
    @NonNull
    public static SpeedScreenBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup rather than after it, which is what lets the shared
        // throw name the failing view.
        int id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView != null) {
            // The toolbar's own body_icon and title are checked here, before adContainer; a fault
            // inside the toolbar throws from bindPrimary with its own message.
            ItemCardBinding toolbar = ItemCardBinding.bindPrimary(toolbarView);
            id = R.id.adContainer;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer != null) {
                id = R.id.startButton;
                MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
                if (startButton != null) {
                    id = R.id.resumeButton;
                    MaterialButton resumeButton = ViewBindings.findChildViewById(rootView, id);
                    if (resumeButton != null) {
                        id = R.id.speedLimitButton;
                        MaterialButton speedLimitButton = ViewBindings.findChildViewById(rootView, id);
                        if (speedLimitButton != null) {
                            id = R.id.iconImageView;
                            ShapeableImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
                            if (iconImageView != null) {
                                id = R.id.speedView;
                                // Example: if speedView is absent, id was set to R.id.speedView
                                // just above, every later branch is skipped, and the message names
                                // speedView.
                                SpeedView speedView = ViewBindings.findChildViewById(rootView, id);
                                if (speedView != null) {
                                    id = R.id.speedTextView;
                                    MaterialTextView speedTextView = ViewBindings.findChildViewById(rootView, id);
                                    if (speedTextView != null) {
                                        id = R.id.vehicleTextView;
                                        MaterialTextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
                                        if (vehicleTextView != null) {
                                            id = R.id.statusText;
                                            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                            if (statusText != null) {
                                                id = R.id.actionTextView;
                                                MaterialTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
                                                if (actionTextView != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // views; the root cast requires a ConstraintLayout.
                                                    return new SpeedScreenBinding((ConstraintLayout) rootView, toolbar,
                                                            adContainer, startButton, resumeButton, speedLimitButton,
                                                            iconImageView, speedView, speedTextView, vehicleTextView,
                                                            statusText, actionTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the speed screen. speedGauge is a SpeedView from speedviewlib, and every other field
 * is a standard or Material widget.
 */
public final class SpeedScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemCardBinding headerBinding;
    public final LinearLayout actionBar;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final ShapeableImageView avatarImage;
    public final SpeedView speedGauge;
    public final MaterialTextView speedLabel;
    public final MaterialTextView unitLabel;
    public final MaterialTextView statusText;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;

    /**
     * Three MaterialButtons, three MaterialTextViews and three divider Views each share a type.
     * Argument order is the only thing tying each one to its role, and a swap still compiles.
     */
    public SpeedScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout actionBar,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull MaterialButton tertiaryButton,
            @NonNull ShapeableImageView avatarImage,
            @NonNull SpeedView speedGauge,
            @NonNull MaterialTextView speedLabel,
            @NonNull MaterialTextView unitLabel,
            @NonNull MaterialTextView statusText,
            @NonNull View dividerOne,
            @NonNull View dividerTwo,
            @NonNull View dividerThree
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.actionBar = actionBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.avatarImage = avatarImage;
        this.speedGauge = speedGauge;
        this.speedLabel = speedLabel;
        this.unitLabel = unitLabel;
        this.statusText = statusText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}

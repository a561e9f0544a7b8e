/*
 * Holds direct references to an empty-state layout: a ConstraintLayout root, a Lottie animation
 * view and two Material text views. It is built only through its constructor, from views the
 * caller has already found, and exposes them as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class AnimatedEmptyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animation;
    public final MaterialTextView messageText;
    public final MaterialTextView actionText;

    public AnimatedEmptyBinding(
            @NonNull ConstraintLayout root,
            @NonNull LottieAnimationView animation,
            @NonNull MaterialTextView messageText,
            @NonNull MaterialTextView actionText
    ) {
        this.root = root;
        this.animation = animation;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ConstraintLayout passed to the constructor is what the ViewBinding contract exposes
        // as the top view of this layout.
        return root;
    }

}

/*
 * Groups a ConstraintLayout root with two Material buttons, a positive and a negative one, behind
 * the ViewBinding interface. It is filled only through its constructor and never looks views up
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;

    public ButtonPairBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton positiveButton,
            @NonNull MaterialButton negativeButton
    ) {
        // Both buttons share one type, so only argument order decides which is positive, and a
        // swapped call still compiles.
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}

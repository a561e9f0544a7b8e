package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the form screen. Every view is required non-null and stored unchanged, with no
 * lookup or validation here.
 */
public final class FormScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemCardBinding headerBinding;
    public final LinearLayout formContainer;
    /**
     * Typed as plain View, so any widget class in the layout can fill this slot.
     */
    public final View divider;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final ShapeableImageView imageOne;
    public final ShapeableImageView imageTwo;
    public final ShapeableImageView imageThree;
    public final ShapeableImageView imageFour;
    public final ShapeableImageView imageFive;
    public final ShapeableImageView imageSix;
    public final ShapeableImageView imageSeven;
    public final ShapeableImageView imageEight;
    public final ShapeableImageView imageNine;
    public final ProgressBar submitSpinner;
    public final ProgressBar validateSpinner;
    public final MaterialTextView helperText;

    /**
     * Nine ShapeableImageView parameters in a row, plus two TextInputEditTexts and two
     * ProgressBars, share types. A misordered call compiles silently and binds the wrong image or
     * input to each field.
     */
    public FormScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout formContainer,
            @NonNull View divider,
            @NonNull TextInputEditText firstInput,
            @NonNull TextInputEditText secondInput,
            @NonNull ShapeableImageView imageOne,
            @NonNull ShapeableImageView imageTwo,
            @NonNull ShapeableImageView imageThree,
            @NonNull ShapeableImageView imageFour,
            @NonNull ShapeableImageView imageFive,
            @NonNull ShapeableImageView imageSix,
            @NonNull ShapeableImageView imageSeven,
            @NonNull ShapeableImageView imageEight,
            @NonNull ShapeableImageView imageNine,
            @NonNull ProgressBar submitSpinner,
            @NonNull ProgressBar validateSpinner,
            @NonNull MaterialTextView helperText
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.formContainer = formContainer;
        this.divider = divider;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.submitSpinner = submitSpinner;
        this.validateSpinner = validateSpinner;
        this.helperText = helperText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}

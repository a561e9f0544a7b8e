/*
 * Binds the activity_history_detail layout. inflate always creates the layout without a parent and
 * passes it to bind. bind searches each id in turn with ViewBindings.findChildViewById and wraps
 * the header with ItemCardBinding.bindPrimary. It builds the object only when all seventeen
 * children are found. A missing view leaves the labelled block through break missingId and throws
 * a NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * Binding for the form screen. Every view is required non-null and stored unchanged, with no
 * lookup or validation here.
 */
public final class HistoryDetailScreenBinding implements ViewBinding {
    /**
     * bind casts the inflated root to ConstraintLayout, so the layout's root must be of that type.
     */
    public final ConstraintLayout root;
    /**
     * Bound from the header include; its inner views are reached through this binding.
     */
    public final ItemCardBinding headerBinding;
    public final LinearLayout formContainer;
    /**
     * Typed as plain View, so any widget class in the layout can fill this slot.
     */
    public final View divider;
    /**
     * firstInput and secondInput share a type, so only the first_input and second_input lookups
     * decide which is which.
     */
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
    /**
     * Filled from submit_spinner and validate_spinner; swapping those ids in the layout swaps the
     * two roles without any error.
     */
    public final ProgressBar submitSpinner;
    public final ProgressBar validateSpinner;
    public final MaterialTextView helperText;

    /**
     * Nine ShapeableImageView parameters in a row, plus two TextInputEditTexts and two
     * ProgressBars, share types. A misordered call compiles silently and binds the wrong image or
     * input to each field.
     */
    public HistoryDetailScreenBinding(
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
        // Plain stores with no null checks; @NonNull only guides tools, so a null passed here
        // stays null.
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

    @NonNull
    public static HistoryDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes get no parent to apply to, and the
        // caller must attach getRoot itself.
        return bind(inflater.inflate(R.layout.activity_history_detail, null, false));
    }

    /**
     * Looks the views up in field order; the exception names the first id not found.
     */
    @NonNull
    public static HistoryDetailScreenBinding bind(@NonNull View view) {
        // id is updated before each search, so after a break it still holds the id that was not
        // found.
        int id;
        // Every failed check breaks out of this block to the single throw below; only a complete
        // set of views reaches the return.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound right after it is found, so its card is wrapped even if a later
            // lookup then fails.
            ItemCardBinding headerBinding = ItemCardBinding.bindPrimary(header);
            id = R.id.form_container;
            LinearLayout formContainer = ViewBindings.findChildViewById(view, id);
            if (formContainer == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.first_input;
            TextInputEditText firstInput = ViewBindings.findChildViewById(view, id);
            if (firstInput == null) {
                break missingId;
            }
            id = R.id.second_input;
            TextInputEditText secondInput = ViewBindings.findChildViewById(view, id);
            if (secondInput == null) {
                break missingId;
            }
            // The nine images are checked in number order, so if several are missing, the
            // lowest-numbered one is reported.
            id = R.id.image_one;
            ShapeableImageView imageOne = ViewBindings.findChildViewById(view, id);
            if (imageOne == null) {
                break missingId;
            }
            id = R.id.image_two;
            ShapeableImageView imageTwo = ViewBindings.findChildViewById(view, id);
            if (imageTwo == null) {
                break missingId;
            }
            id = R.id.image_three;
            ShapeableImageView imageThree = ViewBindings.findChildViewById(view, id);
            if (imageThree == null) {
                break missingId;
            }
            id = R.id.image_four;
            ShapeableImageView imageFour = ViewBindings.findChildViewById(view, id);
            if (imageFour == null) {
                break missingId;
            }
            id = R.id.image_five;
            ShapeableImageView imageFive = ViewBindings.findChildViewById(view, id);
            if (imageFive == null) {
                break missingId;
            }
            id = R.id.image_six;
            ShapeableImageView imageSix = ViewBindings.findChildViewById(view, id);
            if (imageSix == null) {
                break missingId;
            }
            id = R.id.image_seven;
            ShapeableImageView imageSeven = ViewBindings.findChildViewById(view, id);
            if (imageSeven == null) {
                break missingId;
            }
            id = R.id.image_eight;
            ShapeableImageView imageEight = ViewBindings.findChildViewById(view, id);
            if (imageEight == null) {
                break missingId;
            }
            id = R.id.image_nine;
            ShapeableImageView imageNine = ViewBindings.findChildViewById(view, id);
            if (imageNine == null) {
                break missingId;
            }
            id = R.id.submit_spinner;
            ProgressBar submitSpinner = ViewBindings.findChildViewById(view, id);
            if (submitSpinner == null) {
                break missingId;
            }
            id = R.id.validate_spinner;
            ProgressBar validateSpinner = ViewBindings.findChildViewById(view, id);
            if (validateSpinner == null) {
                break missingId;
            }
            id = R.id.helper_text;
            MaterialTextView helperText = ViewBindings.findChildViewById(view, id);
            if (helperText == null) {
                break missingId;
            }
            // The root cast runs only here, after every lookup succeeds, so a wrong root type
            // shows up as ClassCastException rather than as the missing-view error.
            return new HistoryDetailScreenBinding((ConstraintLayout) view, headerBinding, formContainer, divider, firstInput, secondInput, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine, submitSpinner, validateSpinner, helperText);
        }
        // For example, with form_container absent, id still equals R.id.form_container, and the
        // message ends with that id's resource name in the package:id/entry form.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root view that bind received.
        return root;
    }

}

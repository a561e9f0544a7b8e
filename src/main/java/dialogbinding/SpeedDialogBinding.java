/*
 * Binds the speed_dialog layout: a radio group with four vehicle radio buttons, a subtitle text, a
 * speed input and a save button, all under a ConstraintLayout root. Callers inflate, optionally
 * into a parent, and inflate passes the root to bind, which resolves every view by id through
 * nested null checks. bind can also be called directly on a view inflated elsewhere.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** Binding for the speed-limit dialog: the vehicle radios, their hint line, the custom limit and save. */
public final class SpeedDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Looked up first, so a dialog lacking it reports this id even if other views are absent too.
     */
    public final RadioGroup vehicleRadioGroup;
    public final RadioButton carRadioButton;
    public final RadioButton cargoTrainRadioButton;
    public final RadioButton peopleTrainRadioButton;
    public final RadioButton bulletTrainRadioButton;
    public final MaterialTextView carSubTextView;
    public final TextInputEditText speedEditText;
    public final MaterialButton saveButton;

    /**
     * The four RadioButtons share a type. Argument order is the only thing tying each one to its
     * vehicle, and a swap still compiles.
     */
    public SpeedDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull RadioGroup vehicleRadioGroup,
            @NonNull RadioButton carRadioButton,
            @NonNull RadioButton cargoTrainRadioButton,
            @NonNull RadioButton peopleTrainRadioButton,
            @NonNull RadioButton bulletTrainRadioButton,
            @NonNull MaterialTextView carSubTextView,
            @NonNull TextInputEditText speedEditText,
            @NonNull MaterialButton saveButton
    ) {
        this.root = root;
        this.vehicleRadioGroup = vehicleRadioGroup;
        this.carRadioButton = carRadioButton;
        this.cargoTrainRadioButton = cargoTrainRadioButton;
        this.peopleTrainRadioButton = peopleTrainRadioButton;
        this.bulletTrainRadioButton = bulletTrainRadioButton;
        this.carSubTextView = carSubTextView;
        this.speedEditText = speedEditText;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets its layout params apply to the root without
        // adding it. addView attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.speed_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and binding of an existing view share this one lookup path.
        return bind(root);
    }

    /** Looks up each view in field order; the first one missing ends in NullPointerException naming its id. */
    @NonNull
    public static SpeedDialogBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when a check fails it still names that
        // view. The nesting means no later lookup runs after a failure.
        int id = R.id.vehicleRadioGroup;
        RadioGroup vehicleRadioGroup = ViewBindings.findChildViewById(rootView, id);
        if (vehicleRadioGroup != null) {
            id = R.id.carRadioButton;
            RadioButton carRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (carRadioButton != null) {
                id = R.id.cargoTrainRadioButton;
                RadioButton cargoTrainRadioButton = ViewBindings.findChildViewById(rootView, id);
                if (cargoTrainRadioButton != null) {
                    id = R.id.peopleTrainRadioButton;
                    RadioButton peopleTrainRadioButton = ViewBindings.findChildViewById(rootView, id);
                    if (peopleTrainRadioButton != null) {
                        id = R.id.bulletTrainRadioButton;
                        RadioButton bulletTrainRadioButton = ViewBindings.findChildViewById(rootView, id);
                        if (bulletTrainRadioButton != null) {
                            id = R.id.carSubTextView;
                            MaterialTextView carSubTextView = ViewBindings.findChildViewById(rootView, id);
                            if (carSubTextView != null) {
                                id = R.id.speedEditText;
                                TextInputEditText speedEditText = ViewBindings.findChildViewById(rootView, id);
                                if (speedEditText != null) {
                                    id = R.id.saveButton;
                                    MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
                                    if (saveButton != null) {
                                        // Reached only with all eight children non-null. The cast
                                        // additionally requires the root to be a ConstraintLayout,
                                        // or it throws ClassCastException.
                                        return new SpeedDialogBinding((ConstraintLayout) rootView, vehicleRadioGroup,
                                                carRadioButton, cargoTrainRadioButton, peopleTrainRadioButton,
                                                bulletTrainRadioButton, carSubTextView, speedEditText, saveButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls out of the nesting to here. For example, if carRadioButton and
        // cargoTrainRadioButton are found but peopleTrainRadioButton is not, id is
        // R.id.peopleTrainRadioButton, and getResourceName turns it into the full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates route_dialog_speed_set and gathers its speed field, limit text, four vehicle radio
 * buttons, save button and radio group through one lookup loop. The constructor is private, so a
 * binding exists only once all eight views have been found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.textfield.TextInputEditText;

/** Binding for the other version's speed-limit bottom sheet (route_dialog_speed_set). */
public final class DialogSpeedSetBinding implements ViewBinding {
    /**
     * Cast from the inflated layout, so the sheet's top element must be a LinearLayout.
     */
    public final LinearLayout root;
    public final TextInputEditText etSpeed;
    public final TextView limitText;
    public final RadioButton radioBicycle;
    public final RadioButton radioBike;
    public final RadioButton radioCar;
    public final RadioButton radioTrain;
    public final Button saveButton;
    public final RadioGroup vehicleGroup;

    private DialogSpeedSetBinding(LinearLayout root, TextInputEditText etSpeed, TextView limitText, RadioButton radioBicycle,
            RadioButton radioBike, RadioButton radioCar, RadioButton radioTrain, Button saveButton, RadioGroup vehicleGroup) {
        this.root = root;
        this.etSpeed = etSpeed;
        this.limitText = limitText;
        this.radioBicycle = radioBicycle;
        this.radioBike = radioBike;
        this.radioCar = radioCar;
        this.radioTrain = radioTrain;
        this.saveButton = saveButton;
        this.vehicleGroup = vehicleGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogSpeedSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout itself even when a parent is given; the
        // parent only supplies layout params, and addView does the attaching.
        View root = inflater.inflate(R.layout.route_dialog_speed_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Array order drives the casts: etSpeed at 0 becomes TextInputEditText, the four radio ids
        // at 2 to 5 become RadioButton, and vehicleGroup at 7 becomes RadioGroup.
        int[] ids = {R.id.etSpeed, R.id.limitText, R.id.radioBicycle, R.id.radioBike, R.id.radioCar, R.id.radioTrain,
                R.id.saveButton, R.id.vehicleGroup};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The first null lookup ends inflate and reports that id's name; the views already
            // found are discarded.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // If the layout has an element of another type under one of these ids, it fails here with
        // ClassCastException rather than at first use.
        return new DialogSpeedSetBinding((LinearLayout) root, (TextInputEditText) views[0], (TextView) views[1],
                (RadioButton) views[2], (RadioButton) views[3], (RadioButton) views[4], (RadioButton) views[5],
                (Button) views[6], (RadioGroup) views[7]);
    }
}

/*
 * Inflates route_activity_speedometer, looks up ten required views by id in one loop, and builds a
 * binding whose constructor is private, so inflate is the only way to get one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.github.anastr.speedviewlib.SpeedView;

/** Binding for the other version's speedometer screen (route_activity_speedometer). */
public final class ActivitySpeedometerBinding implements ViewBinding {
    /**
     * Cast from the inflated layout, so the screen's top element must be a ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final Button btnResume;
    public final Button btnStartStop;
    public final TextView distanceText;
    public final ImageView notificationIcon;
    public final TextView speedLimitText;
    public final SpeedView speedometer;
    public final TextView unitText;
    public final TextView vehicleButton;
    public final View viewMenu;

    private ActivitySpeedometerBinding(ConstraintLayout root, ImageView backButton, Button btnResume, Button btnStartStop,
            TextView distanceText, ImageView notificationIcon, TextView speedLimitText, SpeedView speedometer,
            TextView unitText, TextView vehicleButton, View viewMenu) {
        this.root = root;
        this.backButton = backButton;
        this.btnResume = btnResume;
        this.btnStartStop = btnStartStop;
        this.distanceText = distanceText;
        this.notificationIcon = notificationIcon;
        this.speedLimitText = speedLimitText;
        this.speedometer = speedometer;
        this.unitText = unitText;
        this.vehicleButton = vehicleButton;
        this.viewMenu = viewMenu;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_activity_speedometer, parent, false);
        // Attaching by hand after inflating with false keeps root as the inflated layout, which
        // the cast to ConstraintLayout needs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Positions here must match the casts below: index 0 is cast to ImageView for backButton,
        // 6 to SpeedView, and 9 is passed uncast. Adding or reordering an id means changing both
        // places.
        int[] ids = {R.id.backButton, R.id.btnResume, R.id.btnStartStop, R.id.distanceText, R.id.notificationIcon,
                R.id.speedLimitText, R.id.speedometer, R.id.unitText, R.id.vehicleButton, R.id.viewMenu};
        View[] views = new View[ids.length];
        // Stops at the first id that has no matching descendant and names it, so later ids are not
        // checked.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout uses a different view type for that
        // id, for example a TextView where speedometer expects a SpeedView.
        return new ActivitySpeedometerBinding((ConstraintLayout) root, (ImageView) views[0], (Button) views[1], (Button) views[2],
                (TextView) views[3], (ImageView) views[4], (TextView) views[5], (SpeedView) views[6], (TextView) views[7],
                (TextView) views[8], views[9]);
    }
}

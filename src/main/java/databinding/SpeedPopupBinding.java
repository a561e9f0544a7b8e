/*
 * Inflates the speed_popup layout and binds its single RecyclerView inside a CardView root. Both
 * inflate overloads end in the three-argument one, and the lookup runs right after inflation
 * because there is no separate bind method. PopupVehicleBinding reuses this class and exposes the
 * same two views under other field names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/** Binding for the speedometer's option popup: one list of vehicle types or units. */
public final class SpeedPopupBinding implements ViewBinding {
    public final CardView root;
    public final RecyclerView speedRecyclerView;

    public SpeedPopupBinding(@NonNull CardView root, @NonNull RecyclerView speedRecyclerView) {
        this.root = root;
        this.speedRecyclerView = speedRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent;
        // addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.speed_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView speedRecyclerView = ViewBindings.findChildViewById(root, R.id.speedRecyclerView);
        if (speedRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.speedRecyclerView));
        }
        // Casting requires the layout root to be a CardView.
        return new SpeedPopupBinding((CardView) root, speedRecyclerView);
    }
}

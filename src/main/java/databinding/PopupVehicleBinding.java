/*
 * Gives the speed_popup view tree a second binding type whose list field is vehicleRecycler. It
 * finds no views itself: each inflate call builds a SpeedPopupBinding and keeps that binding's
 * CardView and RecyclerView under its own field names.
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

/** Binding for the other version's option popup: the main speedometer's popup (speed_popup), one list. */
public final class PopupVehicleBinding implements ViewBinding {
    public final CardView root;
    public final RecyclerView vehicleRecycler;

    /**
     * Private, so instances come only from inflate, and the views passed in have already been
     * checked by SpeedPopupBinding.
     */
    private PopupVehicleBinding(@NonNull CardView root, @NonNull RecyclerView vehicleRecycler) {
        this.root = root;
        this.vehicleRecycler = vehicleRecycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PopupVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation, the optional attach and the missing-view check all happen inside
        // SpeedPopupBinding.inflate. The wrapper then adds no check of its own.
        SpeedPopupBinding popup = SpeedPopupBinding.inflate(inflater, parent, attachToParent);
        return new PopupVehicleBinding(popup.root, popup.speedRecyclerView);
    }
}

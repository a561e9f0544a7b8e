/*
 * Inflates route_driving with no parent and returns a binding that holds its back button, text
 * field, search button and ad container. If the layout lacks any of them, it throws and names the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The other version's driving-route screen (layout route_driving): back, the place field, search and the ad
 * frame.
 */
public final class DrivingRouteBinding implements ViewBinding {
    /**
     * The same object as the inflated view; the cast in inflate requires the layout's top element
     * to be a LinearLayout.
     */
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextInputEditText inputField;
    public final MaterialButton searchButton;
    public final LinearLayout adContainer;

    public DrivingRouteBinding(@NonNull LinearLayout root, @NonNull ImageView backButton,
            @NonNull TextInputEditText inputField, @NonNull MaterialButton searchButton,
            @NonNull LinearLayout adContainer) {
        this.root = root;
        this.backButton = backButton;
        this.inputField = inputField;
        this.searchButton = searchButton;
        this.adContainer = adContainer;
    }

    @NonNull
    public static DrivingRouteBinding inflate(@NonNull LayoutInflater inflater) {
        // Only the form without a parent exists, so the root is inflated detached and gets no
        // layout params from a container.
        View view = inflater.inflate(R.layout.route_driving, null, false);
        // Each id is looked up in turn; the first missing one is named in the exception.
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.inputField;
            TextInputEditText inputField = ViewBindings.findChildViewById(view, id);
            if (inputField != null) {
                id = R.id.searchButton;
                MaterialButton searchButton = ViewBindings.findChildViewById(view, id);
                if (searchButton != null) {
                    id = R.id.adContainer;
                    LinearLayout adContainer = ViewBindings.findChildViewById(view, id);
                    if (adContainer != null) {
                        // Reached only when all four lookups returned non-null, so every field of
                        // the binding is set.
                        return new DrivingRouteBinding((LinearLayout) view, backButton, inputField, searchButton, adContainer);
                    }
                }
            }
        }
        // getResourceName gives the id's full name in package:id/entry form, ending in
        // id/searchButton when that button is absent.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds the route_finder layout. inflate creates the view tree with no parent and looks up nine
 * children by id, each lookup nested inside the success of the one before. The order is
 * destination, origin, itemCard, button, tab1 to tab4, then layout. Only when all are found does
 * it build the binding, with the toolbar part as a nested ToolbarBinding made from the itemCard
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * The route finder screen (layout route_finder): the two address fields, the toolbar, the find
 * button, the four travel-mode tabs and the banner frame.
 */
public final class RouteFinderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputEditText destination;
    public final TextInputEditText origin;
    /**
     * A nested binding over the itemCard view's subtree; its own fields hold the back image and
     * the title.
     */
    public final ToolbarBinding itemCard;
    public final MaterialButton button;
    /**
     * tab1 to tab4 share one type, so the constructor matches them only by position. Only the id
     * each was found by in inflate ties a field to its tab.
     */
    public final MaterialTextView tab1;
    public final MaterialTextView tab2;
    public final MaterialTextView tab3;
    public final MaterialTextView tab4;
    public final LinearLayout layout;

    /**
     * Public and unchecked: a caller building one directly must supply every view itself, because
     * none of inflate's id lookups run here.
     */
    public RouteFinderBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputEditText destination,
            @NonNull TextInputEditText origin,
            @NonNull ToolbarBinding itemCard,
            @NonNull MaterialButton button,
            @NonNull MaterialTextView tab1,
            @NonNull MaterialTextView tab2,
            @NonNull MaterialTextView tab3,
            @NonNull MaterialTextView tab4,
            @NonNull LinearLayout layout
    ) {
        this.root = root;
        this.destination = destination;
        this.origin = origin;
        this.itemCard = itemCard;
        this.button = button;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.layout = layout;
    }

    @NonNull
    public static RouteFinderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater builds no layout params for the root. Its layout_
        // attributes are therefore not applied until a caller adds it to a container.
        View view = inflater.inflate(R.layout.route_finder, null, false);
        // Each view is looked up in turn; the exception names the first one missing.
        int missingId = R.id.destination;
        TextInputEditText destination = ViewBindings.findChildViewById(view, missingId);
        if (destination != null) {
            missingId = R.id.origin;
            TextInputEditText origin = ViewBindings.findChildViewById(view, missingId);
            if (origin != null) {
                missingId = R.id.itemCard;
                // The itemCard view is fetched as a plain View and handed to ToolbarBinding.bind.
                // That call does its own backImg and title lookups and throws its own missing-view
                // error before button is tried.
                View itemCard = ViewBindings.findChildViewById(view, missingId);
                if (itemCard != null) {
                    ToolbarBinding toolbar = ToolbarBinding.bind(itemCard);
                    missingId = R.id.button;
                    MaterialButton button = ViewBindings.findChildViewById(view, missingId);
                    if (button != null) {
                        missingId = R.id.tab1;
                        MaterialTextView tab1 = ViewBindings.findChildViewById(view, missingId);
                        if (tab1 != null) {
                            missingId = R.id.tab2;
                            MaterialTextView tab2 = ViewBindings.findChildViewById(view, missingId);
                            if (tab2 != null) {
                                missingId = R.id.tab3;
                                MaterialTextView tab3 = ViewBindings.findChildViewById(view, missingId);
                                if (tab3 != null) {
                                    missingId = R.id.tab4;
                                    MaterialTextView tab4 = ViewBindings.findChildViewById(view, missingId);
                                    if (tab4 != null) {
                                        missingId = R.id.layout;
                                        LinearLayout layout = ViewBindings.findChildViewById(view, missingId);
                                        if (layout != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // cast also requires the root to be a
                                            // ConstraintLayout, or it throws ClassCastException.
                                            return new RouteFinderBinding((ConstraintLayout) view, destination, origin,
                                                    toolbar, button, tab1, tab2, tab3, tab4, layout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls out of the nesting to here, and missingId is the last id
        // assigned. For example, if tab1 and tab2 are found but tab3 is null, the message names
        // R.id.tab3.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

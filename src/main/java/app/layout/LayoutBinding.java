/*
 * Groups views of the route screen, found elsewhere, into public final fields. Nothing is inflated
 * or looked up here, so the caller must supply every view. getRoot returns the ConstraintLayout
 * passed as root.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import databinding.ToolbarBinding;

/**
 * The driving-route screen (layout activity_driving_route). DrivingRouteActivity looks the views up
 * itself and builds this from them.
 */
public final class LayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding for the included toolbar, not a view; its views are reached through it.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout bannerLayout;
    public final MaterialButton actionButton;
    // Frames the map; shown while a searched place is on it.
    public final MaterialCardView card;
    public final TextInputEditText searchInput;
    public final ProgressBar progressBar;
    public final FragmentContainerView mapContainer;

    /**
     * All eight parameter types differ and none extends another, so a swapped argument fails to
     * compile.
     */
    public LayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull LinearLayout bannerLayout,
            @NonNull MaterialButton actionButton,
            @NonNull MaterialCardView card,
            @NonNull TextInputEditText searchInput,
            @NonNull ProgressBar progressBar,
            @NonNull FragmentContainerView mapContainer
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.bannerLayout = bannerLayout;
        this.actionButton = actionButton;
        this.card = card;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.mapContainer = mapContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root object on each call; no view is built here.
        return root;
    }
}

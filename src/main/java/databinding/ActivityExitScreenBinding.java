/*
 * Inflates activity_exit_screen and holds typed references to its required views, failing at once
 * with an exception that names the first view id absent from the layout. The included accent
 * button is found as a plain view and handed to LayoutAccentActionButtonBinding.bind, so its own
 * children are checked too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;

/**
 * The exit screen: its ad frame, the feature shortcuts, the exit button and the two buttons back.
 */
public final class ActivityExitScreenBinding implements ViewBinding {
    /**
     * root is the inflated layout itself, cast to LinearLayout, so the layout's top element must
     * be one.
     */
    public final LinearLayout root;
    public final LinearLayout onBoardingHeader;
    public final RecyclerView menuItemsModel;
    public final LayoutAccentActionButtonBinding includeLayoutAccentActionButton;
    public final MaterialButton materialButtons;
    public final MaterialButton rateUs;

    public ActivityExitScreenBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout onBoardingHeader,
            @NonNull RecyclerView menuItemsModel,
            @NonNull LayoutAccentActionButtonBinding includeLayoutAccentActionButton,
            @NonNull MaterialButton materialButtons,
            @NonNull MaterialButton rateUs
    ) {
        this.root = root;
        this.onBoardingHeader = onBoardingHeader;
        this.menuItemsModel = menuItemsModel;
        this.includeLayoutAccentActionButton = includeLayoutAccentActionButton;
        this.materialButtons = materialButtons;
        this.rateUs = rateUs;
    }

    @NonNull
    public static ActivityExitScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater ignores the root's layout_ attributes, because there is
        // no container to build its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExitScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent to build layout params, but it returns the
        // inflated view and not parent, which the root cast below relies on; attaching is done by
        // hand instead.
        View view = inflater.inflate(R.layout.activity_exit_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // missingId is set before each lookup, so when a break leaves the block it still holds the
        // id that was not found.
        int missingId;
        missing: {
            missingId = R.id.onBoardingHeader;
            LinearLayout onBoardingHeader = ViewBindings.findChildViewById(view, missingId);
            if (onBoardingHeader == null) break missing;
            missingId = R.id.menuItemsModel;
            RecyclerView menuItemsModel = ViewBindings.findChildViewById(view, missingId);
            if (menuItemsModel == null) break missing;
            missingId = R.id.includeLayoutAccentActionButton;
            // Found as a plain View because the included layout's binding does its own lookups and
            // may throw for its own ids.
            View accent = ViewBindings.findChildViewById(view, missingId);
            if (accent == null) break missing;
            LayoutAccentActionButtonBinding includeLayoutAccentActionButton = LayoutAccentActionButtonBinding.bind(accent);
            missingId = R.id.materialButtons;
            MaterialButton materialButtons = ViewBindings.findChildViewById(view, missingId);
            if (materialButtons == null) break missing;
            missingId = R.id.rateUs;
            MaterialButton rateUs = ViewBindings.findChildViewById(view, missingId);
            if (rateUs == null) break missing;
            return new ActivityExitScreenBinding((LinearLayout) view, onBoardingHeader, menuItemsModel,
                    includeLayoutAccentActionButton, materialButtons, rateUs);
        }
        // getResourceName turns the number into its package:id/entry form, ending in id/rateUs
        // when that button is absent.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

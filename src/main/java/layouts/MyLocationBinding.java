/*
 * Binds the activity_my_location layout into a nested toolbar binding, an ad container, an address
 * text, a button, five tab texts and a progress bar under a ConstraintLayout root. Both inflate
 * overloads end in the parent-aware one, which inflates, optionally attaches, and passes the root
 * to bind. bind can also wrap a view inflated elsewhere. It walks the ids inside a labeled block
 * and either returns the finished binding or falls through to a single throw.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import databinding.ToolbarBinding;

/**
 * View binding of activity_my_location: top bar, banner container, address, share button, the
 * five tabs and the progress bar. The map fragment is looked up by MapController, not here.
 */
public final class MyLocationBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Built from the view whose id is toolbar, not header, so the layout must keep R.id.toolbar
     * for this field to bind.
     */
    public final ToolbarBinding header;
    public final LinearLayout adContainer;
    public final MaterialTextView addressText;
    public final MaterialButton currentLocationButton;
    /**
     * tabOne to tabFive share one type; the id each was found by in bind is what ties it to a tab.
     */
    public final MaterialTextView tabOne;
    public final MaterialTextView tabTwo;
    public final MaterialTextView tabThree;
    public final MaterialTextView tabFour;
    public final MaterialTextView tabFive;
    public final ProgressBar progressBar;

    public MyLocationBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding header,
            @NonNull LinearLayout adContainer,
            @NonNull MaterialTextView addressText,
            @NonNull MaterialButton currentLocationButton,
            @NonNull MaterialTextView tabOne,
            @NonNull MaterialTextView tabTwo,
            @NonNull MaterialTextView tabThree,
            @NonNull MaterialTextView tabFour,
            @NonNull MaterialTextView tabFive,
            @NonNull ProgressBar progressBar
    ) {
        this.root = root;
        this.header = header;
        this.adContainer = adContainer;
        this.addressText = addressText;
        this.currentLocationButton = currentLocationButton;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabFour = tabFour;
        this.tabFive = tabFive;
        this.progressBar = progressBar;
    }

    @NonNull
    public static MyLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root layout params from parent; addView then
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_my_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in layout order; the first one missing is named in the exception.
     */
    @NonNull
    public static MyLocationBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves the block with id still holding the id whose lookup returned null, so
        // the code after the block can name it. A full pass returns from inside and never gets
        // there.
        missingId:
        {
            id = R.id.toolbar;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) break missingId;
            // ToolbarBinding.bind runs its own backImg and title lookups and throws its own
            // missing-view error. A toolbar lacking either child therefore fails here, before
            // adContainer is tried.
            ToolbarBinding header = ToolbarBinding.bind(headerView);
            id = R.id.adContainer;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.addressText;
            MaterialTextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) break missingId;
            id = R.id.currentLocationButton;
            MaterialButton currentLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (currentLocationButton == null) break missingId;
            id = R.id.tabOne;
            MaterialTextView tabOne = ViewBindings.findChildViewById(rootView, id);
            if (tabOne == null) break missingId;
            id = R.id.tabTwo;
            MaterialTextView tabTwo = ViewBindings.findChildViewById(rootView, id);
            if (tabTwo == null) break missingId;
            id = R.id.tabThree;
            MaterialTextView tabThree = ViewBindings.findChildViewById(rootView, id);
            if (tabThree == null) break missingId;
            id = R.id.tabFour;
            MaterialTextView tabFour = ViewBindings.findChildViewById(rootView, id);
            if (tabFour == null) break missingId;
            id = R.id.tabFive;
            MaterialTextView tabFive = ViewBindings.findChildViewById(rootView, id);
            if (tabFive == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // The cast requires the root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new MyLocationBinding((ConstraintLayout) rootView, header, adContainer, addressText,
                    currentLocationButton, tabOne, tabTwo, tabThree, tabFour, tabFive, progressBar);
        }
        // For example, if toolbar through tabThree are found but tabFour is null, id is
        // R.id.tabFour, and getResourceName expands it to the full resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

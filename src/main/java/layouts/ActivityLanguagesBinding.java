/*
 * Inflates activity_languages with no parent and binds its children in one step; there is no bind
 * method or parent-taking overload. The lookups are nested, each running only after the previous
 * view was found, in the order headerCard, searchInput, recyclerView, actionLayout, icon,
 * nativeAdContainer. The header view is turned into an ItemCardBinding via bindPrimary, so
 * headerCard is a nested binding rather than a plain view.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import app.binding.ItemCardBinding;

/**
 * The language screen: header, search box, language list, done button, animated icon and the
 * native-ad container.
 */
public final class ActivityLanguagesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemCardBinding headerCard;
    public final TextInputEditText searchInput;
    public final RecyclerView recyclerView;
    public final LinearLayout actionLayout;
    public final ShapeableImageView icon;
    public final LinearLayout nativeAdContainer;

    public ActivityLanguagesBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerCard,
            @NonNull TextInputEditText searchInput,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout actionLayout,
            @NonNull ShapeableImageView icon,
            @NonNull LinearLayout nativeAdContainer
    ) {
        this.root = root;
        this.headerCard = headerCard;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.actionLayout = actionLayout;
        this.icon = icon;
        this.nativeAdContainer = nativeAdContainer;
    }

    @NonNull
    public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params generated from a container. Its
        // layout_ attributes stay unapplied until it is added somewhere.
        View view = inflater.inflate(R.layout.activity_languages, null, false);
        // missingId is set before each lookup even though the calls pass the id constants
        // directly, so at the throw it names the last id tried. For example, if the header, search
        // box and list are found but actionLayout is null, it holds R.id.actionLayout.
        int missingId = R.id.headerCard;
        View header = ViewBindings.findChildViewById(view, R.id.headerCard);
        if (header != null) {
            // Only the header's presence is checked here; the views inside it are handled by
            // bindPrimary.
            ItemCardBinding headerCard = ItemCardBinding.bindPrimary(header);
            missingId = R.id.searchInput;
            TextInputEditText searchInput = ViewBindings.findChildViewById(view, R.id.searchInput);
            if (searchInput != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.actionLayout;
                    LinearLayout actionLayout = ViewBindings.findChildViewById(view, R.id.actionLayout);
                    if (actionLayout != null) {
                        missingId = R.id.icon;
                        ShapeableImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
                        if (icon != null) {
                            missingId = R.id.nativeAdContainer;
                            LinearLayout nativeAdContainer = ViewBindings.findChildViewById(view, R.id.nativeAdContainer);
                            if (nativeAdContainer != null) {
                                // The cast requires the layout root to be a ConstraintLayout;
                                // another type throws ClassCastException rather than the
                                // missing-view message.
                                return new ActivityLanguagesBinding((ConstraintLayout) view, headerCard, searchInput,
                                        recyclerView, actionLayout, icon, nativeAdContainer);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds the item_main_menu tile. inflate creates the layout and attaches it when asked, and bind
 * finds its image and title by id, throwing a NullPointerException that names the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * One tile of the main menu: icon and title.
 */
public final class MenuItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView image;
    public final MaterialTextView title;

    public MenuItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView image,
            @NonNull MaterialTextView title
    ) {
        this.root = root;
        this.image = image;
        this.title = title;
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the tile is added by addView below, and only when requested.
        View view = inflater.inflate(R.layout.item_main_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MenuItemBinding bind(@NonNull View view) {
        // Reassigned before each lookup, so after a break it names the view that was not found.
        int missingId;
        missing: {
            missingId = R.id.image;
            ShapeableImageView image = ViewBindings.findChildViewById(view, missingId);
            if (image == null) break missing;
            missingId = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(view, missingId);
            if (title == null) break missing;
            // Reached only when both views exist; the root must be a ConstraintLayout for this
            // cast.
            return new MenuItemBinding((ConstraintLayout) view, image, title);
        }
        // With image absent, the message names R.id.image's resource, and title is never searched.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds a card row made of a ConstraintLayout root, an image and a title, and records which of two
 * layouts it came from. inflate loads item_card and hands the root to bindPrimary. bindPrimary and
 * bindSecondary search the given view for the image and the title, and differ only in the image id
 * they look for and the variant they store, 0 or 1. The screen bindings below reuse bindPrimary
 * for their header and toolbar cards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final ShapeableImageView image;
    public final MaterialTextView title;

    public ItemCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView image,
            @NonNull MaterialTextView title,
            int variant
    ) {
        this.variant = variant;
        this.root = root;
        this.image = image;
        this.title = title;
    }

    /** Inflates the icon-and-title row (item_card) and binds it as the primary layout. */
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the row itself rather than the parent, and
        // the row is added by hand. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindPrimary(root);
    }

    @NonNull
    public static ItemCardBinding bindPrimary(@NonNull View view) {
        // The image is looked up first, and the title is searched only if the image was found, so
        // a row lacking both is reported by its image id.
        ShapeableImageView image = ViewBindings.findChildViewById(view, R.id.body_icon);
        if (image != null) {
            MaterialTextView title = ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                // The cast requires the row's root to be a ConstraintLayout and throws
                // ClassCastException otherwise.
                return new ItemCardBinding((ConstraintLayout) view, image, title, 0);
            }
        }
        // The message names the id that failed: if body_icon is present and title is absent, image
        // is non-null, so title is named.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(image != null ? R.id.title : R.id.body_icon));
    }

    @NonNull
    public static ItemCardBinding bindSecondary(@NonNull View view) {
        ShapeableImageView image = ViewBindings.findChildViewById(view, R.id.body_image);
        if (image != null) {
            MaterialTextView title = ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                return new ItemCardBinding((ConstraintLayout) view, image, title, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(image != null ? R.id.title : R.id.body_image));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Each case, including 2 and 3, which neither factory here stores, returns the same root.
        switch (this.variant) {
            case 0:
                ConstraintLayout rootViewVariant0 = this.root;
                return rootViewVariant0;
            case 1:
                ConstraintLayout rootViewVariant1 = this.root;
                return rootViewVariant1;
            case 2:
                ConstraintLayout rootViewVariant2 = this.root;
                return rootViewVariant2;
            case 3:
                ConstraintLayout rootViewVariant3 = this.root;
                return rootViewVariant3;
            default:
                ConstraintLayout rootViewDefault = this.root;
                return rootViewDefault;
        }
    }
}

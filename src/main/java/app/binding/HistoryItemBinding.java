/*
 * Binds the item_history card. inflate creates the layout and attaches it only on request, and
 * bind collects four texts and three image buttons by id into one object. A missing view ends
 * binding with a NullPointerException that names it, so a row either has every view or is not
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of item_history, one saved area or bookmark row: its texts and the navigate, share
 * and delete buttons.
 */
public final class HistoryItemBinding implements ViewBinding {
    /**
     * The row root is a MaterialCardView, as the cast in bind requires.
     */
    public final MaterialCardView root;
    public final MaterialTextView title;
    public final MaterialTextView date;
    public final MaterialTextView detail;
    public final MaterialTextView location;
    /**
     * The three buttons share a type; only the ids used in bind keep them apart.
     */
    public final ShapeableImageView navigateButton;
    public final ShapeableImageView shareButton;
    public final ShapeableImageView deleteButton;

    public HistoryItemBinding(
            @NonNull MaterialCardView root,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView date,
            @NonNull MaterialTextView detail,
            @NonNull MaterialTextView location,
            @NonNull ShapeableImageView navigateButton,
            @NonNull ShapeableImageView shareButton,
            @NonNull ShapeableImageView deleteButton
    ) {
        this.root = root;
        this.title = title;
        this.date = date;
        this.detail = detail;
        this.location = location;
        this.navigateButton = navigateButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; a parent, when given, only lends its layout parameters.
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so after a break the message below names the missing view.
        int id;
        missingId:
        {
            // The search order is title, date, detail, location, then the three buttons; with
            // several views absent, the earliest in this order is reported.
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.date;
            MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) break missingId;
            id = R.id.detail;
            MaterialTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) break missingId;
            id = R.id.location;
            MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) break missingId;
            id = R.id.navigateButton;
            ShapeableImageView navigateButton = ViewBindings.findChildViewById(rootView, id);
            if (navigateButton == null) break missingId;
            id = R.id.shareButton;
            ShapeableImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;
            id = R.id.deleteButton;
            ShapeableImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) break missingId;
            // Reached only after all seven lookups succeed; the cast fails with ClassCastException
            // if item_history's root is another type.
            return new HistoryItemBinding((MaterialCardView) rootView, title, date, detail, location,
                    navigateButton, shareButton, deleteButton);
        }
        // For a missing date, id is R.id.date and the message is the fixed text followed by that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

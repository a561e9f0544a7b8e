/*
 * Binds the item_area row layout. inflate creates the row and attaches it when asked, and bind
 * looks up the title and totalArea texts before it builds the object.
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
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of item_area, one row of AreaAdapter: a title and its total.
 */
public final class AreaItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView title;
    public final MaterialTextView totalArea;

    public AreaItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView totalArea
    ) {
        this.root = root;
        this.title = title;
        this.totalArea = totalArea;
    }

    @NonNull
    public static AreaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only lends layout parameters; when
        // asked, the next line adds the row.
        View root = inflater.inflate(R.layout.item_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AreaItemBinding bind(@NonNull View rootView) {
        // id always holds the id searched last, so the exception below names the missing view:
        // title if both are absent, totalArea if only that one is.
        int id = R.id.title;
        MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.totalArea;
            MaterialTextView totalArea = ViewBindings.findChildViewById(rootView, id);
            if (totalArea != null) {
                // The row root is cast to ConstraintLayout, so item_area must keep that root type.
                return new AreaItemBinding((ConstraintLayout) rootView, title, totalArea);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/** A row of AreaAdapter: a title and an area or length. */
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
    public static AreaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.area_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static AreaItemBinding bind(@NonNull View rootView) {
        int id = R.id.title;
        MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.total_area;
            MaterialTextView totalArea = ViewBindings.findChildViewById(rootView, id);
            if (totalArea != null) {
                return new AreaItemBinding((ConstraintLayout) rootView, title, totalArea);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

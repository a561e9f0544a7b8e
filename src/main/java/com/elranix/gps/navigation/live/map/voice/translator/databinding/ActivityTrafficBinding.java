/*
 * Binds activity_traffic through a single inflate method that always inflates without a parent, so
 * the view is never attached here. It looks up four required children in a fixed order and casts
 * the root to LinearLayout. If any child is missing, it throws NullPointerException instead of
 * returning a binding.
 */
package com.elranix.gps.navigation.live.map.voice.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The other version's traffic screen (layout activity_traffic): back, the place field, find, its progress and
 * the map (parkingMapView, looked up by the map controller).
 */
public final class ActivityTrafficBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView btnBack;
    public final TextInputEditText searchInput;
    public final MaterialButton btnFind;
    public final ProgressBar progress;

    public ActivityTrafficBinding(@NonNull LinearLayout root, @NonNull ImageView btnBack,
            @NonNull TextInputEditText searchInput, @NonNull MaterialButton btnFind, @NonNull ProgressBar progress) {
        this.root = root;
        this.btnBack = btnBack;
        this.searchInput = searchInput;
        this.btnFind = btnFind;
        this.progress = progress;
    }

    @NonNull
    public static ActivityTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not applied, and the caller must attach the
        // view.
        View view = inflater.inflate(R.layout.activity_traffic, null, false);
        // Each id is looked up in turn; the first missing one is named in the exception.
        int id = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(view, id);
        // The nested ifs do the work of the labeled block in the other bindings: id stays on the
        // lookup that returned null. For example, a layout without btnFind gives a message naming
        // btnFind.
        if (btnBack != null) {
            id = R.id.searchInput;
            TextInputEditText searchInput = ViewBindings.findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.btnFind;
                MaterialButton btnFind = ViewBindings.findChildViewById(view, id);
                if (btnFind != null) {
                    id = R.id.progress;
                    ProgressBar progress = ViewBindings.findChildViewById(view, id);
                    if (progress != null) {
                        // The root must be a LinearLayout; any other root type throws
                        // ClassCastException.
                        return new ActivityTrafficBinding((LinearLayout) view, btnBack, searchInput, btnFind, progress);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

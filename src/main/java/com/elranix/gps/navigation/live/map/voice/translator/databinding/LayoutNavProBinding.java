/*
 * Binds the drawer's banner layout, whose root is the only view it exposes. inflate builds
 * layout_nav_pro without letting the inflater attach it, adds it to the parent only when asked,
 * and passes it to bind. bind searches for no children, so it never reports a missing view. It
 * only requires the view to be a ConstraintLayout, and stores that same view as both root and
 * clNavPro.
 */
package com.elranix.gps.navigation.live.map.voice.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * The drawer's PRO banner.
 */
public final class LayoutNavProBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clNavPro;

    public LayoutNavProBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clNavPro
    ) {
        this.root = root;
        this.clNavPro = clNavPro;
    }

    @NonNull
    public static LayoutNavProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNavProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_nav_pro, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutNavProBinding bind(@NonNull View view) {
        // The banner is the included layout's root.
        return new LayoutNavProBinding((ConstraintLayout) view, (ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

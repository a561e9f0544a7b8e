/*
 * Holds four views as final fields and returns the ConstraintLayout as the root. It has no inflate
 * or bind of its own, so it checks nothing and stores the constructor's arguments as they come.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import databinding.ToolbarBinding;

/**
 * Binding for the emergency screen: toolbar, banner frame and the list of services. EmergencyActivity
 * looks the views up itself and hands them in.
 */
public final class EmergencyBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding, so the toolbar's views are reached through it rather than as fields here.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout adContainer;
    public final RecyclerView recyclerView;

    public EmergencyBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull LinearLayout adContainer,
            @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

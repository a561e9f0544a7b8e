/*
 * Holds views of the history layout, already found, as public final fields. Nothing is inflated or
 * looked up here, so the caller must pass every view. getRoot returns the ConstraintLayout given
 * as root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import databinding.ToolbarBinding;

/**
 * View binding of activity_history. HistoryActivity looks its views up itself and hands them to
 * the constructor.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding for the included toolbar rather than a view; its own views are reached
     * through it.
     */
    public final ToolbarBinding toolbar;
    // The native ad's container.
    public final LinearLayout adContainer;
    public final RecyclerView recyclerView;
    // "Delete all", shown while the list has items.
    public final MaterialTextView emptyText;
    // Shown while the list is empty.
    public final MaterialButton addButton;

    /**
     * Each parameter has a distinct view type, so passing the arguments in the wrong order fails
     * to compile.
     */
    public ActivityHistoryBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull LinearLayout adContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialTextView emptyText,
            @NonNull MaterialButton addButton
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root object on every call; no view is created.
        return root;
    }
}

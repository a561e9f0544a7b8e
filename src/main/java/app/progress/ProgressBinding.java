/*
 * Holds the splash layout's root and its three views, handed in already found, so callers reach
 * them as fields. getRoot returns the ConstraintLayout.
 */
package app.progress;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The splash screen's views: the spinner shown first, then the bar and its "N%" label.
 */
public final class ProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final MaterialTextView progressText;

    /**
     * Only stores its arguments; all four are marked non-null, and none is checked here.
     */
    public ProgressBinding(
            @NonNull ConstraintLayout root,
            @NonNull ProgressBar loadingBar,
            @NonNull ProgressBar progressBar,
            @NonNull MaterialTextView progressText
    ) {
        this.root = root;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

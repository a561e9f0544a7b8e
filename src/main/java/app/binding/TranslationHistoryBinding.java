/*
 * Holds the views of the translation-history screen under its ConstraintLayout root. inflate
 * builds the tree from activity_translation_history and passes it to bind. bind looks up each view
 * by ID in a fixed order and hands the header view to ItemCardBinding.bindPrimary, so the nested
 * card comes back as its own binding. Every field is final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the translation-history screen (activity_translation_history). emptyButton is the
 * empty-list notice, emptyText the delete-all action shown while the list has rows.
 */
public final class TranslationHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemCardBinding headerBinding;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final MaterialButton emptyButton;
    public final MaterialTextView emptyText;

    public TranslationHistoryBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar,
            @NonNull MaterialButton emptyButton,
            @NonNull MaterialTextView emptyText
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.container = container;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyButton = emptyButton;
        this.emptyText = emptyText;
    }

    @NonNull
    public static TranslationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false attach give a detached root, so the caller places it, for
        // example through setContentView with getRoot.
        return bind(inflater.inflate(R.layout.activity_translation_history, null, false));
    }

    /**
     * missingId holds the lookup about to run, so the exception names the first view not found.
     */
    @NonNull
    public static TranslationHistoryBinding bind(@NonNull View view) {
        // Lookups run in this order: header, container, recycler_view, progress_bar, empty_button,
        // empty_text. If the first four are found but empty_button is not, missingId holds
        // empty_button at the throw, and empty_text is never looked up.
        int missingId = R.id.header;
        View header = ViewBindings.findChildViewById(view, missingId);
        if (header != null) {
            // bindPrimary runs as soon as the header is found, before container and the later
            // views are checked.
            ItemCardBinding headerBinding = ItemCardBinding.bindPrimary(header);
            missingId = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(view, missingId);
            if (container != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    missingId = R.id.progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
                    if (progressBar != null) {
                        missingId = R.id.empty_button;
                        MaterialButton emptyButton = ViewBindings.findChildViewById(view, missingId);
                        if (emptyButton != null) {
                            missingId = R.id.empty_text;
                            MaterialTextView emptyText = ViewBindings.findChildViewById(view, missingId);
                            if (emptyText != null) {
                                // The root is cast rather than found, so a root of any other type
                                // throws ClassCastException instead of the message below.
                                return new TranslationHistoryBinding((ConstraintLayout) view, headerBinding, container, recyclerView, progressBar, emptyButton, emptyText);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the integer ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds the activity_privacy layout to typed fields for its header card, WebView, ProgressBar and
 * error text. inflate builds the view tree and passes it to bind. bind looks up each child by id
 * in a fixed order and either returns a full binding or throws, naming the first id it could not
 * find. The header's subtree is bound again through ItemCardBinding.bindPrimary, so toolbar is a
 * nested binding rather than a plain view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ItemCardBinding;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * The privacy-policy screen: header, page, its spinner and the offline message.
 */
public final class PrivacyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemCardBinding toolbar;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final MaterialTextView errorText;

    public PrivacyBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding toolbar,
            @NonNull WebView webView,
            @NonNull ProgressBar progressBar,
            @NonNull MaterialTextView errorText
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.progressBar = progressBar;
        this.errorText = errorText;
    }

    @NonNull
    public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without adding the root to it. The addView below then attaches it only when
        // asked.
        View view = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PrivacyBinding bind(@NonNull View view) {
        int missingId;
        // Every break jumps past the return to the throw, and missingId still holds the id whose
        // lookup just came back null. For example, if toolbar and webView are found but
        // progressBar is not, the message names R.id.progressBar.
        missing: {
            missingId = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, missingId);
            if (toolbarView == null) break missing;
            // Only the header's presence is checked here; its children are bound by
            // ItemCardBinding.bindPrimary.
            ItemCardBinding toolbar = ItemCardBinding.bindPrimary(toolbarView);
            missingId = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(view, missingId);
            if (webView == null) break missing;
            missingId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
            if (progressBar == null) break missing;
            missingId = R.id.errorText;
            MaterialTextView errorText = ViewBindings.findChildViewById(view, missingId);
            if (errorText == null) break missing;
            // The cast needs the layout's root to be a ConstraintLayout; any other type throws
            // ClassCastException instead of the missing-view error.
            return new PrivacyBinding((ConstraintLayout) view, toolbar, webView, progressBar, errorText);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

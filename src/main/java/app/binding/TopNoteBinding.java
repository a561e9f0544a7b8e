/*
 * Holds the header views of a dialog layout whose root is a ConstraintLayout. bind looks up the
 * close image and the title text by ID under the given root and builds the holder, and getRoot
 * hands that root back to the caller.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/** A dialog's header: its title and a close cross. */
public final class TopNoteBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivCross;
    public final MaterialTextView titleText;

    public TopNoteBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView ivCross,
            @NonNull MaterialTextView titleText
    ) {
        this.root = root;
        this.ivCross = ivCross;
        this.titleText = titleText;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static TopNoteBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress. If iv_cross is found and title_text is not, id
        // has already moved to title_text before the throw, so the message names title_text.
        int id = R.id.iv_cross;
        ShapeableImageView ivCross = ViewBindings.findChildViewById(rootView, id);
        if (ivCross != null) {
            id = R.id.title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The root is cast, not looked up, so a root of another type fails here with
                // ClassCastException rather than the exception below.
                return new TopNoteBinding((ConstraintLayout) rootView, ivCross, titleText);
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

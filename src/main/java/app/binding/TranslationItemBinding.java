/*
 * Holds the views of one history row under a ConstraintLayout root. inflate builds the row from
 * item_translation_history, adds it to the parent if asked, then passes it to bind. bind looks up
 * the six child views by ID in a fixed order and either returns a complete holder or throws, so no
 * field of a returned binding is null.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of one translation-history row (item_translation_history): both flags, the source text,
 * the date, the moving arrow and the delete button.
 */
public final class TranslationItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView animatedImage;
    public final ShapeableImageView fromFlag;
    public final ShapeableImageView toFlag;
    public final MaterialTextView fromText;
    public final MaterialTextView date;
    public final ShapeableImageView deleteButton;

    public TranslationItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView animatedImage,
            @NonNull ShapeableImageView fromFlag,
            @NonNull ShapeableImageView toFlag,
            @NonNull MaterialTextView fromText,
            @NonNull MaterialTextView date,
            @NonNull ShapeableImageView deleteButton
    ) {
        this.root = root;
        this.animatedImage = animatedImage;
        this.fromFlag = fromFlag;
        this.toFlag = toFlag;
        this.fromText = fromText;
        this.date = date;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static TranslationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the root take layout parameters suited to the
        // parent's type while leaving the adding to the check below. A RecyclerView adapter passes
        // false and lets the list attach the row.
        View root = inflater.inflate(R.layout.item_translation_history, parent, false);
        if (attachToParent) {
            // With attachToParent true the row joins parent at once, and the returned binding's
            // root is that same view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId holds the lookup about to run, so the exception names the first view not found.
     */
    @NonNull
    public static TranslationItemBinding bind(@NonNull View view) {
        // missingId moves through animated_image, from_flag, to_flag, from_text, date and
        // delete_button in that order. If only delete_button is absent, the five earlier lookups
        // succeed and the message names delete_button.
        int missingId = R.id.animated_image;
        ShapeableImageView animatedImage = ViewBindings.findChildViewById(view, missingId);
        if (animatedImage != null) {
            missingId = R.id.from_flag;
            ShapeableImageView fromFlag = ViewBindings.findChildViewById(view, missingId);
            if (fromFlag != null) {
                missingId = R.id.to_flag;
                ShapeableImageView toFlag = ViewBindings.findChildViewById(view, missingId);
                if (toFlag != null) {
                    missingId = R.id.from_text;
                    MaterialTextView fromText = ViewBindings.findChildViewById(view, missingId);
                    if (fromText != null) {
                        missingId = R.id.date;
                        MaterialTextView date = ViewBindings.findChildViewById(view, missingId);
                        if (date != null) {
                            missingId = R.id.delete_button;
                            ShapeableImageView deleteButton = ViewBindings.findChildViewById(view, missingId);
                            if (deleteButton != null) {
                                // The root itself is cast rather than found, so a row layout with
                                // another root type throws ClassCastException.
                                return new TranslationItemBinding((ConstraintLayout) view, animatedImage, fromFlag, toFlag, fromText, date, deleteButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

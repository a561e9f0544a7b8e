/*
 * Holds the flag, name and check box views of one language row. Unlike the other row bindings it
 * has no bind method. inflate builds item_language, adds it to parent if asked, then looks up the
 * three views itself and either returns the holder or throws.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * One row of the language list: flag, name and the check box of the selected language.
 */
public final class TranslatorItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView flagImage;
    public final MaterialTextView nameText;
    public final MaterialCheckBox checkBox;

    public TranslatorItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView flagImage,
            @NonNull MaterialTextView nameText,
            @NonNull MaterialCheckBox checkBox
    ) {
        this.root = root;
        this.flagImage = flagImage;
        this.nameText = nameText;
        this.checkBox = checkBox;
    }

    @NonNull
    public static TranslatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, while attach false leaves the adding to the
        // attachToParent check below.
        View view = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The lookups pass the R.id constants directly, and missingId is moved to the same value
        // before each one. The message therefore still names the first missing view, for example
        // checkBox when flagImage and nameText exist.
        int missingId = R.id.flagImage;
        ShapeableImageView flagImage = ViewBindings.findChildViewById(view, R.id.flagImage);
        if (flagImage != null) {
            missingId = R.id.nameText;
            MaterialTextView nameText = ViewBindings.findChildViewById(view, R.id.nameText);
            if (nameText != null) {
                missingId = R.id.checkBox;
                MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, R.id.checkBox);
                if (checkBox != null) {
                    // The inflated root is cast, so a root that is not a ConstraintLayout throws
                    // ClassCastException.
                    return new TranslatorItemBinding((ConstraintLayout) view, flagImage, nameText, checkBox);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** Binding for the screens' top bar (layout_toolbar): a back button and the screen title. */
public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView backImg;
    public final MaterialTextView title;

    public ToolbarBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView backImg, @NonNull MaterialTextView title) {
        this.root = root;
        this.backImg = backImg;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Looks up backImg before title; the first one missing ends in NullPointerException naming its id. */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id = R.id.backImg;
        ShapeableImageView backImg = ViewBindings.findChildViewById(rootView, id);
        if (backImg != null) {
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ToolbarBinding((ConstraintLayout) rootView, backImg, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

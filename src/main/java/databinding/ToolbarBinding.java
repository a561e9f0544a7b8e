/*
 * Binds a toolbar view that is already inflated. bind finds the back image and the title among its
 * children and returns them with the root cast to ConstraintLayout. RouteFinderBinding calls bind
 * on its itemCard view and MyLocationBinding on its toolbar view, so a toolbar lacking either
 * child fails their binding too.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The screen toolbar (layout toolbar): a back image and a title.
 */
public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView backImg;
    public final MaterialTextView title;

    public ToolbarBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView backImg,
            @NonNull MaterialTextView title
    ) {
        this.root = root;
        this.backImg = backImg;
        this.title = title;
    }

    /**
     * Looks up backImg before title; a missing one throws NullPointerException naming the first ID
     * not found.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        ShapeableImageView backImg = ViewBindings.findChildViewById(view, R.id.backImg);
        if (backImg != null) {
            MaterialTextView title = ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                return new ToolbarBinding((ConstraintLayout) view, backImg, title);
            }
        }
        // Reaching here with backImg set means only title was null, so the title id is named. With
        // backImg null the title lookup never ran, so backImg is named.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(backImg != null ? R.id.title : R.id.backImg));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

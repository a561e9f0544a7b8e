/*
 * Inflates activity_select_languages with no parent and checks that its ad slot, list and both
 * buttons exist before it returns a binding that holds them. The buttons are kept as plain View,
 * so the layout may use any view type for them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * The other version's language screen (layout activity_select_languages): back, done, the list and the ad slot.
 */
public final class ActivitySelectLanguagesBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout adLayout;
    public final RecyclerView recyclerView;
    public final View doneButton;
    public final View backButton;

    public ActivitySelectLanguagesBinding(@NonNull LinearLayout root, @NonNull LinearLayout adLayout,
            @NonNull RecyclerView recyclerView, @NonNull View doneButton, @NonNull View backButton) {
        this.root = root;
        this.adLayout = adLayout;
        this.recyclerView = recyclerView;
        this.doneButton = doneButton;
        this.backButton = backButton;
    }

    @NonNull
    public static ActivitySelectLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no overload that takes a parent, so the root is always inflated detached,
        // without layout params from any container.
        View view = inflater.inflate(R.layout.activity_select_languages, null, false);
        // id always holds the last id looked up; the nested ifs mean a null result falls through
        // to the throw with that id.
        int id = R.id.adLayout;
        LinearLayout adLayout = ViewBindings.findChildViewById(view, id);
        if (adLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.doneButton;
                View doneButton = ViewBindings.findChildViewById(view, id);
                if (doneButton != null) {
                    id = R.id.backButton;
                    View backButton = ViewBindings.findChildViewById(view, id);
                    if (backButton != null) {
                        return new ActivitySelectLanguagesBinding((LinearLayout) view, adLayout, recyclerView, doneButton, backButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Binds the item_detail_dialog layout. inflate creates the layout and hands it to bind, which
 * finds the topnote include, the total_area text, the detail_recycler_view list and the btn_close
 * button in that order. Each found view opens the next nested check, and any gap falls through to
 * one NullPointerException naming the id searched last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * The area detail sheet: the total area, one row per side, a header with a close cross and a
 * close button.
 */
public final class ItemDetailDialogBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * A nested binding built by TopNoteBinding.bind from the topnote include.
     */
    public final TopNoteBinding topnote;
    public final MaterialTextView totalArea;
    public final RecyclerView detailRecyclerView;
    public final MaterialButton btnClose;

    public ItemDetailDialogBinding(
            @NonNull LinearLayout root,
            @NonNull TopNoteBinding topnote,
            @NonNull MaterialTextView totalArea,
            @NonNull RecyclerView detailRecyclerView,
            @NonNull MaterialButton btnClose
    ) {
        this.root = root;
        this.topnote = topnote;
        this.totalArea = totalArea;
        this.detailRecyclerView = detailRecyclerView;
        this.btnClose = btnClose;
    }

    @NonNull
    public static ItemDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; the parent, if any, only provides layout parameters.
        View root = inflater.inflate(R.layout.item_detail_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static ItemDetailDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so when a check fails it still holds that view's
        // id, for example R.id.total_area when only the total text is missing.
        int id = R.id.topnote;
        View topnote = ViewBindings.findChildViewById(rootView, id);
        if (topnote != null) {
            // The include is bound as soon as it is found, before the later views are checked.
            TopNoteBinding topNoteBinding = TopNoteBinding.bind(topnote);
            id = R.id.total_area;
            MaterialTextView totalArea = ViewBindings.findChildViewById(rootView, id);
            if (totalArea != null) {
                id = R.id.detail_recycler_view;
                RecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (detailRecyclerView != null) {
                    id = R.id.btn_close;
                    MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
                    if (btnClose != null) {
                        // The root is cast to LinearLayout, which must be item_detail_dialog's
                        // root type.
                        return new ItemDetailDialogBinding((LinearLayout) rootView, topNoteBinding, totalArea,
                                detailRecyclerView, btnClose);
                    }
                }
            }
        }
        // Reached from any failed check; when topnote is absent, nothing else is searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

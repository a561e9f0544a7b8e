/*
 * A view holder for a translation history row whose root must be a ConstraintLayout. It installs
 * two TranslationClickListeners: kind 0 on the delete button sends "Delete", and kind 1 on the
 * whole row sends "ItemClick". Because the delete button has its own click listener, a tap on it
 * is handled there and does not also fire the row click.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TranslationItemBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class TranslationItemHolder extends RecyclerView.ViewHolder {

    public final HistoryAdapter adapter;
    public final TranslationItemBinding binding;

    public TranslationItemHolder(HistoryAdapter adapter, TranslationItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        View root = (ConstraintLayout) binding.root;
        TranslationClickListener deleteListener = new TranslationClickListener(this, adapter, 0);
        ((ShapeableImageView) binding.deleteButton).setOnClickListener(deleteListener);
        root.setOnClickListener(new TranslationClickListener(this, adapter, 1));
    }
}

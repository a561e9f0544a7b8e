/*
 * A view holder for a translator row in MultiItemAdapter. Its root must be a ConstraintLayout. It
 * keeps the adapter and binding and sends root clicks to a DispatchClickListener of kind 0 built
 * from this holder and the adapter.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.TranslatorItemBinding;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public final MultiItemAdapter adapter;
    public final TranslatorItemBinding binding;

    public ListItemHolder(MultiItemAdapter adapter, TranslatorItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        View root = (ConstraintLayout) binding.root;
        root.setOnClickListener(new DispatchClickListener(0, this, adapter));
    }

}

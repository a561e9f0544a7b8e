/*
 * A view holder for an item card in HistoryAdapter. It keeps the adapter and binding and sends
 * root clicks to a DispatchClickListener of kind 1 built from this holder and the adapter.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemCardBinding;

public final class AdapterItemHolder extends RecyclerView.ViewHolder {

    public final HistoryAdapter adapter;
    public final ItemCardBinding binding;

    public AdapterItemHolder(HistoryAdapter adapter, ItemCardBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        View root = binding.root;
        root.setOnClickListener(new DispatchClickListener(1, this, adapter));
    }

}

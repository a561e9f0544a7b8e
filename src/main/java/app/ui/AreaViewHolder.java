/*
 * Holds one area row's binding so AreaAdapter can fill it, and the binding's root becomes the row
 * view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AreaItemBinding;

/** Row holder of AreaAdapter: one side of the area (title) and its length. */
public final class AreaViewHolder extends RecyclerView.ViewHolder {
    public final AreaItemBinding binding;

    public AreaViewHolder(AreaItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}

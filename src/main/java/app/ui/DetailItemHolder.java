/*
 * A view holder for an item card in MultiItemAdapter. Clicks on the card root go to a HolderAction
 * of kind 3, bound to this holder and the adapter, wrapped in a DispatchClickListener of kind 6.
 */
package app.ui;

import android.view.View;

import app.actions.HolderAction;
import app.binding.ItemCardBinding;
import app.recycler.BaseViewHolder;

public final class DetailItemHolder extends BaseViewHolder {

    public final ItemCardBinding binding;

    public DetailItemHolder(MultiItemAdapter adapter, ItemCardBinding binding) {
        super(binding.root);
        this.binding = binding;
        View root = binding.root;
        HolderAction callback = new HolderAction(3, this, adapter);
        root.setOnClickListener(new DispatchClickListener(6, root, callback));
    }

}

/*
 * A view holder for an item card in MultiItemAdapter. It sends clicks on the card root to a
 * HolderAction of kind 2, bound to this holder and the adapter, wrapped in a DispatchClickListener
 * of kind 6.
 */
package app.ui;

import android.view.View;

import app.actions.HolderAction;
import app.binding.ItemCardBinding;
import app.recycler.BaseViewHolder;

public final class ActionItemHolder extends BaseViewHolder {

    public final ItemCardBinding binding;

    public ActionItemHolder(MultiItemAdapter adapter, ItemCardBinding binding) {
        super(binding.root);
        this.binding = binding;
        View root = binding.root;
        HolderAction callback = new HolderAction(2, this, adapter);
        root.setOnClickListener(new DispatchClickListener(6, root, callback));
    }

}

/*
 * A view holder for a history row. Its navigate, share and delete buttons each get a
 * HistoryMenuAction of kind 0, 1 and 2, wrapped in a DispatchClickListener of kind 6. Each action
 * holds this holder rather than a fixed position and reads the position when clicked. A recycled
 * or moved row therefore reports the item it currently shows.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HistoryItemBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class HistoryItemHolder extends RecyclerView.ViewHolder {

    public final HistoryAdapter adapter;
    public final HistoryItemBinding binding;

    public HistoryItemHolder(HistoryAdapter adapter, HistoryItemBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ShapeableImageView ivNavigate = (ShapeableImageView) binding.navigateButton;
        HistoryMenuAction navigateAction = new HistoryMenuAction(this, adapter, 0);
        ivNavigate.setOnClickListener(new DispatchClickListener(6, ivNavigate, navigateAction));
        ShapeableImageView ivShare = (ShapeableImageView) binding.shareButton;
        HistoryMenuAction shareAction = new HistoryMenuAction(this, adapter, 1);
        ivShare.setOnClickListener(new DispatchClickListener(6, ivShare, shareAction));
        ShapeableImageView ivDelete = (ShapeableImageView) binding.deleteButton;
        HistoryMenuAction deleteAction = new HistoryMenuAction(this, adapter, 2);
        ivDelete.setOnClickListener(new DispatchClickListener(6, ivDelete, deleteAction));
    }
}

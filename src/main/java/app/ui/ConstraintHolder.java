/*
 * A view holder that only keeps a LayoutBinding. Its root must be a ConstraintLayout for the cast
 * to succeed, and no listeners are set.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.recycler.BaseViewHolder;
import app.recycler.LayoutBinding;

public final class ConstraintHolder extends BaseViewHolder {
    public final LayoutBinding binding;

    public ConstraintHolder(LayoutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}

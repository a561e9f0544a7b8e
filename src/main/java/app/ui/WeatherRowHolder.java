/*
 * Pairs a weather row's binding with its WeatherAdapter, and the binding's root card becomes the
 * row's view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WeatherItemBinding;

import com.google.android.material.card.MaterialCardView;

public final class WeatherRowHolder extends RecyclerView.ViewHolder {
    public final WeatherItemBinding binding;
    public final WeatherAdapter adapter;

    /**
     * Keeps only the adapter and binding. The root view must be a MaterialCardView.
     */
    public WeatherRowHolder(WeatherAdapter adapter, WeatherItemBinding binding) {
        // A root of any other view type fails this cast with ClassCastException.
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}

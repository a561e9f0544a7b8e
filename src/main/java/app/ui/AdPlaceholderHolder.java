package app.ui;

import app.recycler.BaseViewHolder;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.material.card.MaterialCardView;

public final class AdPlaceholderHolder extends BaseViewHolder {
    public final Jc binding;
    public final WeatherAdapter adapter;

    /**
     * Keeps only the adapter and binding. The root view must be a MaterialCardView.
     */
    public AdPlaceholderHolder(WeatherAdapter adapter, Jc binding) {
        super((MaterialCardView) binding.X);
        this.adapter = adapter;
        this.binding = binding;
    }
}

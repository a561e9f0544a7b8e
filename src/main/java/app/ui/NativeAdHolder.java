package app.ui;

import android.widget.LinearLayout;

import app.admanager.NativeAdManager;
import app.ads.controller.AdLoadCallback;
import app.ads.controller.CtaStyle;
import app.bridge2.ActivityComponent;
import app.bridge2.ActivityDelegate;
import app.nativeads.LoadedAd;
import app.recycler.BaseViewHolder;
import app.recycler.CardLayoutBinding;
import app.state.AppState;

import com.google.android.material.card.MaterialCardView;

public final class NativeAdHolder extends BaseViewHolder {

    public final CardLayoutBinding binding;
    public final WeatherAdapter adapter;
    public LoadedAd ad;

    public NativeAdHolder(WeatherAdapter adapter, CardLayoutBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Loads the shared native ad into this row at most once. It returns early when there is no
     * activity component or an ad is already held.
     */
    public final void loadNativeAd() {
        WeatherAdapter adapter = this.adapter;
        ActivityComponent component = adapter.callback;
        if (component == null || this.ad != null) {
            return;
        }
        NativeAdManager adManager = adapter.commonNativeAd;
        if (adManager != null) {
            // This replaces the shared manager's listener, so events go to the holder that loaded
            // most recently.
            adManager.listener = new ActivityDelegate(6, this);
        }
        if (adManager != null) {
            String adTag = "COMMON_NATIVE_KEY";
            LinearLayout shimmerLayout = (LinearLayout) this.binding.container;
            AppState state = AppState.NATIVE_AD;
            AdLoadCallback callback = new AdLoadCallback(1, adapter, this);
            // Shown under the COMMON_NATIVE_KEY tag in the container with a small bottom call to
            // action. The callback receives both the adapter and this holder.
            adManager.show(component, adTag, state, shimmerLayout, CtaStyle.SMALL_BOTTOM_CTA, false, callback);
        }
    }
}

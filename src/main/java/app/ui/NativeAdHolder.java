/*
 * A view holder for a native ad card in WeatherAdapter. loadNativeAd gets the adapter's host
 * activity and shared native ad controller, and registers an ActivityDelegate of kind 6 for this
 * holder as the controller's callback. It then asks the controller to show the ad under the
 * "COMMON_NATIVE_KEY" tag into the binding's container, using the small bottom call-to-action
 * style and AppState's weather-native flag. The ad field controls whether a load is attempted
 * again.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.controller.AdLoadCallback;
import app.ads.controller.CtaStyle;
import app.ads.nativead.NativeSingleController;
import app.bridge2.ActivityDelegate;
import app.recycler.CardLayoutBinding;
import config.AppState;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.card.MaterialCardView;

public final class NativeAdHolder extends RecyclerView.ViewHolder {

    public final CardLayoutBinding binding;
    public final WeatherAdapter adapter;
    public NativeAd ad;

    public NativeAdHolder(WeatherAdapter adapter, CardLayoutBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    public final void loadNativeAd() {
        WeatherAdapter adapter = this.adapter;
        AppCompatActivity component = adapter.getAdHostActivity();
        // Nothing is requested without a host activity, and a holder whose ad is already set is
        // left alone, so rebinding does not request another ad.
        if (component == null || this.ad != null) {
            return;
        }
        NativeSingleController adManager = adapter.getCommonNativeAd();
        if (adManager != null) {
            adManager.setCallback(new ActivityDelegate(6, this));
        }
        // With no shared controller the card is left as it is and no ad is shown.
        if (adManager != null) {
            String adTag = "COMMON_NATIVE_KEY";
            LinearLayout shimmerLayout = (LinearLayout) this.binding.container;
            boolean state = AppState.INSTANCE.getWeatherNativeEnable();
            // The AdLoadCallback of kind 1 carries both the adapter and this holder, so the load
            // result can reach either of them.
            AdLoadCallback callback = new AdLoadCallback(1, adapter, this);
            adManager.show(component, adTag, state, shimmerLayout, CtaStyle.SMALL_BOTTOM_CTA, false, callback);
        }
    }
}

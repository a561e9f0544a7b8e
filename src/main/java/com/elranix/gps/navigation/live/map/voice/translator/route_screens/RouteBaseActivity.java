/*
 * Extends the ad screen base with an exit-dialog native ad, an interstitial gate for opening
 * screens, and show and hide steps for the ad container. injectDependencies fetches the native-ad
 * loader and interstitial controller from the app component once, so it must run before
 * loadNativeAd, showInterstitialAd or onPause use them. Once the exit ad is taken from the loader
 * it belongs to this screen: later loadNativeAd calls reuse it and onDestroy destroys it. A back
 * press goes through setUpScreen to handleBackPressed, which finishes the screen by default.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.controller.InterstitialController;
import app.ads.controller.BaseAdActivity;
import app.ads.controller.CtaStyle;
import app.ads.controller.NativeAdLoader;
import app.location.ActivityScopeComponent;
import app.location.AppComponentImpl;
import app.util.AdLogUtils;
import config.AppState;
import interstitial.AdClosedListener;
import kotlin.Unit;
import ads.AdCallback;

/**
 * Base of the other version's home screen: the main version's ad screen base, with the exit native ad
 * (main's NativeAdLoader) and the interstitial (main's InterstitialController).
 */
public abstract class RouteBaseActivity extends BaseAdActivity {
    public RouteBaseActivity context = this;
    public NativeAdLoader adPreloader;
    public InterstitialController interstitialController;
    private NativeAd exitAd;
    private boolean routeInjected;

    @Override
    public void injectDependencies() {
        super.injectDependencies();
        // Guarded so a repeated call keeps the instances fetched the first time.
        if (routeInjected) return;
        routeInjected = true;
        AppComponentImpl component = ((ActivityScopeComponent) getComponent()).parent;
        adPreloader = (NativeAdLoader) component.nativeAdLoader.get();
        interstitialController = (InterstitialController) component.interstitialController.get();
    }

    /** Back (BackPressHandler calls setUpScreen) goes to the screen's own back handling. */
    @Override
    public void setUpScreen() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        finish();
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The native ad shown by showAd hides while a dialog covers it, and shows again after. */
    public void hideBannerAd() {
        if (getAdContainer() != null) getAdContainer().setVisibility(View.GONE);
    }

    public void showBannerAd() {
        // Shown again only if the ad is meant to be visible and the app is not purchased; each
        // such show also calls refreshAd.
        if (getAdContainer() != null && getAdVisible() && !pref.isAppPurchased()) {
            getAdContainer().setVisibility(View.VISIBLE);
            refreshAd();
        }
    }

    /**
     * The exit dialog's native ad, as the main home shows its own: the preloaded ad is handed over to this
     * screen, else one is requested and shown when it arrives.
     */
    public void loadNativeAd(boolean enabled, LinearLayout container) {
        if (!enabled || pref.isAppPurchased() || !mConsent.canRequestAds()) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            return;
        }
        // Taking the preloaded ad clears it from the loader, so the loader hands that ad out only
        // once.
        if (exitAd == null && adPreloader.getLoadedNativeAd() != null) {
            exitAd = adPreloader.getLoadedNativeAd();
            adPreloader.setLoadedNativeAd(null);
        }
        if (exitAd != null) {
            // Clearing the pending request keeps a later load from re-running this method once the
            // ad is already shown.
            adPreloader.setAdRequest(null);
            AdLogUtils.inflateNativeAd(this, container, exitAd, CtaStyle.LARGE_BOTTOM_CTA, true);
        } else {
            // The request re-runs this method with the same arguments, which then takes the loaded
            // ad if the loader now holds one.
            adPreloader.setAdRequest(() -> {
                loadNativeAd(enabled, container);
                return Unit.INSTANCE;
            });
            adPreloader.loadAd(this, true);
        }
    }

    /**
     * The interstitial before a screen opens, by main's rules: none when purchased, disabled, another ad is
     * on screen or consent forbids it; without a loaded ad the screen opens at once and one is loaded for
     * next time. The callback's onAdClosed opens the screen on every path.
     */
    public void showInterstitialAd(RouteBaseActivity activity, String screen, boolean enabled, AdCallback callback) {
        AdClosedListener listener = callback::onAdClosed;
        interstitialController.setFallbackListener(listener);
        if (interstitialController.getStorage().isAppPurchased() || !enabled || AppState.INSTANCE.isAdShowing()
                || !interstitialController.getMConsent().canRequestAds() || AppState.INSTANCE.isAppOpenShowing()) {
            listener.onAdClosed();
        } else if (interstitialController.getInterstitialAd() != null) {
            AppState.routeInterShown = true;
            interstitialController.show(activity, true, screen);
        } else {
            // onAdFailed runs before onAdClosed, so the caller learns that no ad was shown before
            // the screen opens.
            callback.onAdFailed();
            listener.onAdClosed();
            interstitialController.load(activity);
        }
    }

    @Override
    public void onPause() {
        // A request left set while paused could re-run loadNativeAd on this screen; clearing it
        // stops that.
        if (adPreloader != null) adPreloader.setAdRequest(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The exit ad is owned here once taken from the loader, so it is destroyed along with the
        // screen.
        if (exitAd != null) {
            exitAd.destroy();
            exitAd = null;
        }
        super.onDestroy();
    }
}

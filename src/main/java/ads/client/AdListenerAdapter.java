/*
 * Adapts ad events for two unrelated uses, chosen by mode and fixed at construction. In mode 0 it
 * wraps an AdViewDelegate. Each event is forwarded under lock to an optional delegate listener,
 * and failure and open events first refresh the delegate's video controller. In mode 1 it drives a
 * collapsible banner: a load attaches the AdBanner to a LinearLayout and logs analytics, a failure
 * tears the banner state down, and clicks are logged. The three Object fields hold different types
 * per mode, so each branch must cast them to that mode's types.
 */
package ads.client;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.LinearLayout;

import ads.AdBanner;
import ads.AdEventListener;
import ads.LoadError;
import banner.BannerAdView;
import banner.BannerListener;
import com.google.android.gms.internal.measurement.K1_2;
import logging.AdLog;
import app.speech.AppUtils;

public final class AdListenerAdapter extends AdEventListener {
    /**
     * Mode 0: the AdViewDelegate; mode 1: the LinearLayout that hosts the banner.
     */
    public final Object container;
    /**
     * Mode 0: a private monitor guarding listener; mode 1: the BannerAdView, which this class
     * never synchronizes on.
     */
    public final Object lock;
    /**
     * Mode 0: the delegate AdEventListener, null until something assigns it, and events are
     * dropped while it is null; mode 1: the AdBanner.
     */
    public Object listener;
    public final int mode;

    public AdListenerAdapter(AdViewDelegate adViewDelegate) {
        this.mode = 0;
        this.container = adViewDelegate;
        this.lock = new Object();
    }

    @Override
    public void onAdClosed() {
        switch (this.mode) {
            case 0:
                // A null delegate silently drops the event; the same pattern serves onAdLoaded,
                // onAdImpression and onAdClicked.
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdClosed();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadError loadAdError) {
        switch (this.mode) {
            case 0:
                // Before forwarding, fetch the delegate's current video controller; a null
                // adManager or a RemoteException leaves it null, and the exception is logged as a
                // warning.
                AdViewDelegate adViewDelegate = (AdViewDelegate) this.container;
                K1_2 videoControllerHolder = (K1_2) adViewDelegate.videoControllerHolder;
                AdManager adManager = (AdManager) adViewDelegate.adManager;
                VideoController videoController = null;
                if (adManager != null) {
                    try {
                        videoController = adManager.getVideoController();
                    } catch (RemoteException e) {
                        AdLog.warn(e, "#007 Could not call remote method.");
                    }
                }
                // The holder gets the controller, or null, before the listener hears about the
                // event.
                videoControllerHolder.M(videoController);
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdFailedToLoad(loadAdError);
                    }
                }
                return;
            default:
                // Mode 1 failure: loading is cleared and adView nulled, so the view holds no
                // banner whichever way this ends.
                BannerAdView bannerAdView = (BannerAdView) this.lock;
                bannerAdView.loading = false;
                bannerAdView.adView = null;
                Activity activity = bannerAdView.activity;
                // If the activity is finishing, destroyed or being recreated, the banner is
                // destroyed and the layout is left untouched.
                if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
                    ((AdBanner) this.listener).destroy();
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) this.container;
                linearLayout.removeAllViews();
                // 8 is View.GONE, so the emptied layout takes no space.
                linearLayout.setVisibility(8);
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdLoaded();
                        return;
                    }
                    return;
                }
            default:
                // A loaded banner is attached at once, by the mode-1 branch of onAdOpened.
                onAdOpened();
                // This runs after onAdOpened even when that call destroyed the banner for a
                // departing activity, so the impression can still be logged then.
                BannerAdView bannerAdView = (BannerAdView) this.lock;
                // Logged only for a non-empty eventName; for "home" the event is
                // "home_Collapsible_Imper".
                if (bannerAdView.eventName.length() > 0) {
                    AppUtils.logAnalyticsEvent(bannerAdView.activity, bannerAdView.eventName + "_Collapsible_Imper");
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.mode) {
            case 0:
                AdViewDelegate adViewDelegate = (AdViewDelegate) this.container;
                K1_2 videoControllerHolder = (K1_2) adViewDelegate.videoControllerHolder;
                AdManager adManager = (AdManager) adViewDelegate.adManager;
                VideoController videoController = null;
                if (adManager != null) {
                    try {
                        videoController = adManager.getVideoController();
                    } catch (RemoteException e) {
                        AdLog.warn(e, "#007 Could not call remote method.");
                    }
                }
                videoControllerHolder.M(videoController);
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdOpened();
                        return;
                    }
                    return;
                }
            default:
                // In mode 1 the banner is attached here, as soon as onAdLoaded calls this.
                BannerAdView bannerAdView = (BannerAdView) this.lock;
                Activity activity = bannerAdView.activity;
                AdBanner adBanner = (AdBanner) this.listener;
                // A departing activity gets the banner destroyed instead of shown, and adView and
                // loading are not updated.
                if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
                    adBanner.destroy();
                    return;
                }
                // A new BannerListener is installed on the banner before the banner is recorded as
                // adView and loading is cleared.
                adBanner.setAdListener(new BannerListener());
                bannerAdView.adView = adBanner;
                bannerAdView.loading = false;
                LinearLayout linearLayout = (LinearLayout) this.container;
                AppUtils.setVisible(linearLayout, true);
                // Clearing first means the layout holds only this banner, even after repeated
                // loads.
                linearLayout.removeAllViews();
                linearLayout.addView(bannerAdView.adView);
                // Unlike the impression and click events this one is not guarded, so an empty
                // eventName logs "_Collapsible_Show".
                AppUtils.logAnalyticsEvent(activity, bannerAdView.eventName.concat("_Collapsible_Show"));
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdImpression();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    AdEventListener delegate = (AdEventListener) this.listener;
                    if (delegate != null) {
                        delegate.onAdClicked();
                        return;
                    }
                    return;
                }
            default:
                BannerAdView bannerAdView = (BannerAdView) this.lock;
                if (bannerAdView.eventName.length() > 0) {
                    AppUtils.logAnalyticsEvent(bannerAdView.activity, bannerAdView.eventName + "_Collapsible_Click");
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 constructor: lock holds the BannerAdView, listener the AdBanner and container the
     * layout, matching the casts in the mode-1 branches.
     */
    public AdListenerAdapter(BannerAdView bannerAdView, AdBanner adBanner, LinearLayout linearLayout) {
        this.mode = 1;
        this.lock = bannerAdView;
        this.listener = adBanner;
        this.container = linearLayout;
    }
}

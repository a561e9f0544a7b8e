/*
 * Runnable that clears an ad holder's stored ads, marks the holder displayed and calls onCancel on
 * its dismissed listener when one is set. The one-argument constructor selects kind 0, which also
 * clears the native ad held by the interstitial tracker. The two-argument constructor selects kind
 * 1 and does not keep the error it receives.
 */
package app.ads.controller;

import ads.AdError;

import adstate.AdHolder;

public final class ResetRunnable implements Runnable {
    public final int kind;
    public final AdHolder owner;

    public ResetRunnable(AdHolder owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public ResetRunnable(AdHolder owner, AdError error) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final AdHolder holder = this.owner;
                holder.rewardedAd = null;
                // The tracker's native ad is cleared before the holder drops its reference to the
                // tracker.
                ScreenAdTracker tracker = (ScreenAdTracker) holder.interstitialAd;
                if (tracker != null) {
                    tracker.loadedNativeAd = null;
                }

                holder.interstitialAd = null;
                holder.displayed = true;
                // adDismissedListener must be null or a TrackingCallback for this cast to succeed;
                // the same holds in the kind 1 branch.
                TrackingCallback listener = (TrackingCallback) holder.adDismissedListener;
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                final AdHolder failedHolder = this.owner;
                failedHolder.displayed = true;
                failedHolder.rewardedAd = null;
                failedHolder.interstitialAd = null;
                TrackingCallback failedListener = (TrackingCallback) failedHolder.adDismissedListener;
                if (failedListener != null) {
                    failedListener.onCancel();
                }
        }
    }
}

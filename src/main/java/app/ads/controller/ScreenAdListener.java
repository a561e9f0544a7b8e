/*
 * Relays a screen ad's load, failure, impression and click callbacks to its ScreenAdTracker host.
 * Each callback is wrapped in a runnable and handed to the host's context to run on the UI thread.
 */
package app.ads.controller;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import runnables.WrappedRunnable;

/**
 * Forwards ad callbacks to the host's UI thread; kinds 0, 1 and 2 must match the switch in
 * TrackingRunnable.
 */
public final class ScreenAdListener extends AdListener {
    public final ScreenAdTracker host;

    public ScreenAdListener(ScreenAdTracker host) {
        this.host = host;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Failures are also posted, so every callback runs on the UI thread.
        this.host.context.runOnUiThread(new WrappedRunnable(26, this.host, error));
    }

    @Override
    public final void onAdImpression() {
        // The kinds map impression to 0, loaded to 1 and clicked to 2. runOnUiThread runs the task
        // at once when already on the UI thread and otherwise queues it.
        this.host.context.runOnUiThread(new TrackingRunnable(this.host, 0));
    }

    @Override
    public final void onAdLoaded() {
        this.host.context.runOnUiThread(new TrackingRunnable(this.host, 1));
    }

    @Override
    public final void onAdClicked() {
        this.host.context.runOnUiThread(new TrackingRunnable(this.host, 2));
    }
}

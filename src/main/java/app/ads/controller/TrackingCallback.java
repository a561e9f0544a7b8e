/*
 * Callback with separate hooks for a cancelled and a completed outcome.
 */
package app.ads.controller;

public interface TrackingCallback {
    void onCancel();
    void onComplete();
}

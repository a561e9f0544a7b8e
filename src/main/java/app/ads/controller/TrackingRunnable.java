/*
 * Runnable that logs an analytics event for a screen ad tracker, chosen by kind: 0 logs an
 * impression event, 1 does nothing, and any other value logs a click event.
 */
package app.ads.controller;

import app.speech.AppUtils;

public final class TrackingRunnable implements Runnable {
    public final int kind;
    public final ScreenAdTracker owner;

    public TrackingRunnable(ScreenAdTracker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String eventName;
        switch (this.kind) {
            case 0:
                final ScreenAdTracker impressionTracker = this.owner;
                // No event is sent when screenName is empty. With screenName Home and adPrefix
                // Banner, the event name is Home_Banner_Imper.
                if (impressionTracker.screenName.length() > 0) {
                    eventName = impressionTracker.screenName + "_" + impressionTracker.adPrefix + "_Imper";

                    AppUtils.INSTANCE.logAnalyticsEvent(impressionTracker.context, eventName);
                }
                break;
            case 1:
                break;
            default:
                final ScreenAdTracker clickTracker = this.owner;
                if (clickTracker.screenName.length() > 0) {
                    // Same pattern as the impression case, but the name ends in _Click.
                    eventName = clickTracker.screenName + "_" + clickTracker.adPrefix + "_Click";

                    AppUtils.INSTANCE.logAnalyticsEvent(clickTracker.context, eventName);
                }
        }
    }
}

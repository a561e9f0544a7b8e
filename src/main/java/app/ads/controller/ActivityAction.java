/*
 * Listener that, when a host activity reports ready, calls injectDependencies on the stored main
 * activity; the host argument is not read.
 */
package app.ads.controller;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity;

import components.HostActivity;

import listeners.ActivityReadyListener;

public final class ActivityAction implements ActivityReadyListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityReady(HostActivity host) {
        // The case 0 and default branches make the same call, so every kind value leads to
        // injectDependencies.
        switch (this.kind) {
            case 0:
                this.activity.injectDependencies();
                break;
            default:
                this.activity.injectDependencies();
        }

    }
}

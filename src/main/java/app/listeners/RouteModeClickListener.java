/*
 * Maps each route finder button to an action by a fixed mode: 0 closes the screen. Modes 1, 2 and
 * 3, and any other value, set travelMode to transit, driving, walking or bicycling and highlight
 * the matching tab. Tab indexes do not follow mode numbers: transit is tab 3, driving 0, walking 1
 * and bicycling 2.
 */
package app.listeners;

import android.view.View;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity;

public final class RouteModeClickListener implements  View.OnClickListener {
    public final  int mode;
    public final RouteFinderActivity activity;


    public RouteModeClickListener( RouteFinderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        RouteFinderActivity activity = this.activity;

        switch(mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.travelMode = "transit";
                activity.highlightTab(3);
                return;
            case 2:
                activity.travelMode = "driving";
                activity.highlightTab(0);
                return;
            case 3:
                activity.travelMode = "walking";
                activity.highlightTab(1);
                return;
            default:
                activity.travelMode = "bicycling";
                activity.highlightTab(2);
        }
    }
}

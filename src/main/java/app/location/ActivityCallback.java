/*
 * Runs dependency injection for one of seventeen activity classes once that activity's context
 * becomes available. The constructor stores the activity and an integer kind. Later,
 * onContextAvailable switches on that kind, casts the stored activity to the class that kind is
 * bound to, and calls its injectDependencies. The kind and the activity's runtime class must
 * agree, because the cast is only checked when the callback fires.
 */
package app.location;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.EmergencyActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity;

/**
 * Each instance is bound to exactly one activity and one kind for its whole life, since both
 * fields are final.
 */
public final class ActivityCallback implements OnContextAvailableListener {
    /**
     * Selects the target class: values 0 to 15 each name a fixed class, and every other value,
     * including negatives, falls to WeatherActivity.
     */
    public final int kind;
    /**
     * Held as the shared base type and narrowed only inside onContextAvailable.
     */
    public final AppBaseActivity activity;

    public ActivityCallback(AppBaseActivity appBaseActivity, int kind) {
        this.kind = kind;
        this.activity = appBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Each case returns right after its call, so one injectDependencies runs per callback.
        // Example: kind 11 casts to CompassActivity, and if the stored activity is a
        // WeatherActivity instead, the cast throws ClassCastException before anything is injected.
        switch (this.kind) {
            case 0:
                ((LocationActivity) this.activity).injectDependencies();
                return;
            case 1:
                ((DrivingRouteActivity) this.activity).injectDependencies();
                return;
            case 2:
                ((EmergencyActivity) this.activity).injectDependencies();
                return;
            case 3:
                ((HistoryActivity) this.activity).injectDependencies();
                return;
            case 4:
                ((LanguagesActivity) this.activity).injectDependencies();
                return;
            case 5:
                ((OnBoardingActivity) this.activity).injectDependencies();
                return;
            case 6:
                ((PremiumActivity) this.activity).injectDependencies();
                return;
            case 7:
                ((RouteFinderActivity) this.activity).injectDependencies();
                return;
            case 8:
                ((SpeedometerActivity) this.activity).injectDependencies();
                return;
            case 9:
                ((SplashAppActivity) this.activity).injectDependencies();
                return;
            case 10:
                ((AreaCalculatorActivity) this.activity).injectDependencies();
                return;
            case 11:
                ((CompassActivity) this.activity).injectDependencies();
                return;
            case 12:
                ((MyLocationActivity) this.activity).injectDependencies();
                return;
            case 13:
                ((HistoryDetailActivity) this.activity).injectDependencies();
                return;
            case 14:
                ((TranslationHistoryActivity) this.activity).injectDependencies();
                return;
            case 15:
                ((TranslatorActivity) this.activity).injectDependencies();
                return;
            // Catches kind 16 and also any out-of-range value such as 42 or -1. A wrong kind
            // therefore either injects into a WeatherActivity or fails the cast; it is never
            // silently skipped.
            default:
                ((WeatherActivity) this.activity).injectDependencies();
                return;
        }
    }
}

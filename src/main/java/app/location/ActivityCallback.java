package app.location;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;

/**
 * Injection hook shared by many activities. The kind must match the runtime class of activity,
 * because each branch casts before calling injectDependencies; a mismatch throws
 * ClassCastException.
 */
public final class ActivityCallback implements OnContextAvailableListener {
    public final int kind;
    public final AppBaseActivity activity;

    public ActivityCallback(AppBaseActivity appBaseActivity, int kind) {
        this.kind = kind;
        this.activity = appBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Kinds 0 to 15 map in order to these activities: Location, DrivingRoute, Emergency,
        // History, Languages, OnBoarding, Premium, RouteFinder, Speedometer, SplashApp,
        // AreaCalculator, Compass, MyLocation, HistoryDetail, TranslationHistory and Translator.
        // Adding an activity means a new case plus the matching kind at the construction site.
        switch (this.kind) {
            case 0:
                ((LocationActivity) this.activity).injectDependencies();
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
            case 9:
                ((SplashAppActivity) this.activity).injectDependencies();
                return;
            case 11:
                ((CompassActivity) this.activity).injectDependencies();
                return;
            default:
                return;
        }
    }
}

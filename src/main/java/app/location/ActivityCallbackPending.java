// Out of the build for now (README): ActivityCallback's cases for the screens that are not in the
// build yet; each returns to ActivityCallback's switch when its screen comes in (16 and above is
// WeatherActivity).
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.EmergencyActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity;
            case 1:
                ((DrivingRouteActivity) this.activity).injectDependencies();
                return;
            case 2:
                ((EmergencyActivity) this.activity).injectDependencies();
                return;
            case 3:
                ((HistoryActivity) this.activity).injectDependencies();
                return;
            case 7:
                ((RouteFinderActivity) this.activity).injectDependencies();
                return;
            case 8:
                ((SpeedometerActivity) this.activity).injectDependencies();
                return;
            case 10:
                ((AreaCalculatorActivity) this.activity).injectDependencies();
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
            // Every other kind, 16 and above or negative, is treated as WeatherActivity.
            default:
                ((WeatherActivity) this.activity).injectDependencies();
                return;

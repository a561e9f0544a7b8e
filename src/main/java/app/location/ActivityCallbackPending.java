// Out of the build for now (README): ActivityCallback's cases for the screens that are not in the
// build yet; each returns to ActivityCallback's switch when its screen comes in.
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity;
            case 10:
                ((AreaCalculatorActivity) this.activity).injectDependencies();
                return;
            case 11:
                ((CompassActivity) this.activity).injectDependencies();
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

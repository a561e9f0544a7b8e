// Out of the build for now (README): ActivityCallback's cases for the screens that are not in the
// build yet; each returns to ActivityCallback's switch when its screen comes in.
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;
            case 11:
                ((CompassActivity) this.activity).injectDependencies();
                return;

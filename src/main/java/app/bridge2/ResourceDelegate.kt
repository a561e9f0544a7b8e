package app.bridge2


import app.location.PermissionListener
import app.location.PermissionType
import app.speech.PlaybackCallback
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity

/**
 * Each instance serves the behaviour picked by type, with target holding the object it works on.
 * Methods cast target, so calling one meant for another type throws ClassCastException.
 */
open class ResourceDelegate : PermissionListener, PlaybackCallback {
    // Selects which of the combined behaviours this instance provides.
    val type: Int
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    override fun onPermissionResult(permission: PermissionType) {
        when (type) {
            10 -> if (permission == PermissionType.LOCATION) {
                (target as SpeedometerActivity).requestLocation()
            }

            15 -> if (permission == PermissionType.LOCATION) {
                (target as MyLocationActivity).requestLocation()
            }

            else -> if (permission == PermissionType.GPS) {
                (target as WeatherActivity).loadLocationWeather()
            }
        }
    }

    /**
     * A chunk has been spoken: the chunk index is advanced before playNextAudio, so it plays the
     * following chunk.
     */
    override fun onComplete() {
        val activity = target as TranslatorActivity
        activity.setSpeaking(false)
        activity.playIndex++
        activity.playNextAudio()
    }

    /**
     * Stops playback without advancing the chunk.
     */
    override fun onError(error: String) {
        val activity = target as TranslatorActivity
        activity.mediaPlayerController.stop()
        activity.setSpeaking(false)
    }

    // Audio has started: the spinner gives way to the speaker button.
    override fun onStart() {
        (target as TranslatorActivity).setSpeaking(false)
    }
}

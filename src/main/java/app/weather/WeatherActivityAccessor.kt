package app.weather

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity

class WeatherActivityAccessor(
    private val index: Int,
    private val activity: WeatherActivity,
) :
    Function0<Any?> {
    /**
     * Index 0 returns currentLocation and 1 returns units. Any other index returns language.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.currentLocation
            1 -> activity.units
            else -> activity.language
        }
    }
}

package app.weather

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity

class WeatherActivityAccessor(
    private val index: Int,
    private val activity: WeatherActivity,
) :
    Function0<Any?> {
    /**
     * The three producers of the screen's view-model lazy: index 0 returns the view-model store,
     * 1 the factory, any other index the creation extras.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelProviderFactory
            else -> activity.defaultViewModelCreationExtras
        }
    }
}

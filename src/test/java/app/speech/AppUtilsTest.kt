/*
 * Checks three AppUtils helpers under Robolectric. The first copies Remote Config values into the
 * shared AppState object. The second converts Celsius to Fahrenheit. The third picks a weather
 * drawable from a condition code and an icon string ending in d or n. FirebaseRemoteConfig is a
 * singleton and AppState is shared, so each test's changes are undone in restore, using the
 * snapshot built with the test instance.
 */
package app.speech

import androidx.core.content.ContextCompat
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppState
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    // applyRemoteConfig writes every remote field of AppState
    private val appState = AppStateSnapshot()

    @After
    fun restore() {
        // Clearing the defaults stops this test's keys from reaching later tests that read the
        // same singleton.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        // Hands AppState back to the snapshot taken when this instance was created, so other tests
        // start from the same values.
        appState.restore()
    }

    @Test
    fun applyRemoteConfigWritesTheConfigValuesIntoAppState() {
        val config = FirebaseRemoteConfig.getInstance()
        // Only defaults are set and nothing is fetched, so the values that applyRemoteConfig reads
        // come from this map.
        config.setDefaultsAsync(mapOf("SPLASH_TIME" to 7L, "OPEN_AD_ENABLE" to false, "MAIN_NATIVE_ENABLE" to true))
        // Each preset is the opposite of what the config yields, so every assertion proves a write
        // rather than an untouched field.
        AppState.openAdEnable = true
        AppState.mainNativeEnable = false
        AppState.compassNativeEnable = true

        AppUtils.applyRemoteConfig(config)

        assertEquals(7L, AppState.splashTime)
        assertFalse(AppState.openAdEnable)
        assertTrue(AppState.mainNativeEnable)
        // a key the config does not hold reads as Remote Config's default, false
        assertFalse(AppState.compassNativeEnable)
    }

    @Test
    fun fahrenheitFromCelsius() {
        // 25 × 9/5 + 32 = 77. At −40 both scales agree, which catches a formula that drops either
        // the factor or the offset.
        assertEquals(77.0, AppUtils.toFahrenheit(25.0), 1e-9)
        assertEquals(-40.0, AppUtils.toFahrenheit(-40.0), 1e-9)
    }

    @Test
    fun weatherIconByConditionCodeAndDayOrNight() {
        assertEquals(R.drawable.ic_thunderstrome, AppUtils.getWeatherIconRes(211.0, "11d"))
        assertEquals(R.drawable.ic_rain_day, AppUtils.getWeatherIconRes(501.0, "10d"))
        // The same code 501 gives the day or the night icon depending only on the last letter of
        // the icon string.
        assertEquals(R.drawable.ic_rain_night, AppUtils.getWeatherIconRes(501.0, "10n"))
        // 511 lies among the 5xx codes yet maps to snow, not rain.
        assertEquals(R.drawable.ic_snow, AppUtils.getWeatherIconRes(511.0, "13d"))
        assertEquals(R.drawable.ic_clear_sky_night, AppUtils.getWeatherIconRes(800.0, "01n"))
        // codes between the ranges (505 to 510, 802 and up) get the default icon
        assertEquals(R.drawable.ic_scattered_clouds, AppUtils.getWeatherIconRes(505.0, "10d"))
        assertEquals(R.drawable.ic_scattered_clouds, AppUtils.getWeatherIconRes(804.0, "04d"))
        // Resolving the id through the application proves a real drawable stands behind it, not
        // just an int.
        assertNotNull(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), AppUtils.getWeatherIconRes(800.0, "01d")))
    }
}

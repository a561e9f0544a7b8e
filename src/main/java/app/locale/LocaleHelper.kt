/*
 * Reads the saved language code from preferences named after the app name. It builds a new context
 * whose configuration carries that locale. applyLanguage switches the default locale directly
 * instead.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import com.elranix.gps.navigation.live.map.voice.translator.R
import java.util.Locale

/**
 * Wraps a context so that its resources resolve in the app language that the language screen saved
 * (APP_LANGUAGE_KEY in the app's preferences, the same store as AppComponentImpl's).
 */
object LocaleHelper {
    fun applyLocale(base: Context?): Context? {
        // A null base returns null, so no preferences are read.
        if (base == null) return null
        val preferences = base.getSharedPreferences(base.getString(R.string.app_name), 0)
        // A missing key or null value falls back to "en". A stored "fr" becomes Locale("fr").
        val locale = Locale(preferences.getString("APP_LANGUAGE_KEY", "en") ?: "en")
        // This sets the process-wide default as well as the returned context's locale.
        Locale.setDefault(locale)
        // The configuration is copied, so base's own resources keep their locale.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    /** Makes this language code the app's current one (default locale and AppState); screens opened next use it. */
    @JvmStatic
    fun applyLanguage(code: String) {
        Locale.setDefault(Locale(code))
        config.AppState.appLanguage = code
    }
}

/*
 * Tests the language picker in both of its entry modes, chosen by the fromSplash extra. open lays
 * out the list tall enough that every language row becomes a child view, so pick can find a row by
 * its visible name and click it. Preferences are read from the file named by the app_name string.
 * restore puts back the JVM default locale, AppState.appLanguage and the static selected code,
 * because the screen changes them globally.
 */
package route

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageCodes
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SelectLanguagesActivity
import config.AppState
import app.ads.controller.NativeAdControllerRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SelectLanguagesActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The private preferences file (mode 0) named after the app_name string; the saved language
     * and first-time flag are checked in it.
     */
    private val prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0)
    /**
     * The locale and app language are captured at construction, before any test changes them, so
     * restore can put them back.
     */
    private val locale = Locale.getDefault()
    private val appLanguage = AppState.appLanguage

    @After
    fun restore() {
        Locale.setDefault(locale)
        AppState.appLanguage = appLanguage
        LanguageCodes.selectedCode = ""
        NativeAdControllerRegistry.entries.clear()
    }

    private fun open(intent: Intent): SelectLanguagesActivity {
        val activity = Robolectric.buildActivity(SelectLanguagesActivity::class.java, intent).setup().get()
        activity.binding.recyclerView.apply {
            // The 5000-pixel height lays out every row rather than only the first screenful, since
            // pick only searches attached children.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 5000)
        }
        return activity
    }

    /**
     * Finds the row whose tv_language text equals name and clicks it. first throws if no laid-out
     * row matches.
     */
    private fun pick(list: RecyclerView, name: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_language).text == name }.performClick()

    @Test
    fun fromSplashAPickedLanguageIsSavedAndHomeOpens() {
        // Opening from the splash sets the first-time flag right away. Picking Arabic and tapping
        // done stores "ar", switches the default locale, returns RESULT_OK with the language name,
        // starts the home screen and finishes.
        val activity = open(Intent(app, SelectLanguagesActivity::class.java).putExtra("fromSplash", true))
        assertTrue(prefs.getBoolean("key-language_first_time", false))
        pick(activity.binding.recyclerView, "Arabic")
        activity.binding.doneButton.performClick()

        assertEquals("ar", prefs.getString("APP_LANGUAGE_KEY", null))
        assertEquals("ar", Locale.getDefault().language)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Arabic", shadowOf(activity).resultIntent.getStringExtra("language"))
        assertEquals("com.elranix.gps.navigation.live.map.voice.translator.route_screens.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherwiseBackOnlyClosesAndKeepsTheSavedLanguage() {
        // commit() writes synchronously, so the value is stored before the screen opens.
        prefs.edit().putString("APP_LANGUAGE_KEY", "fr").commit()
        val activity = open(Intent(app, SelectLanguagesActivity::class.java))
        // A pick followed by back changes nothing stored: "fr" stays, no activity starts, and the
        // screen just finishes.
        pick(activity.binding.recyclerView, "English")
        activity.binding.backButton.performClick()

        assertEquals("fr", prefs.getString("APP_LANGUAGE_KEY", null))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}

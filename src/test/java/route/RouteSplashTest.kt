/*
 * Robolectric tests for the splash screen. run starts SplashScreenActivity offline and advances
 * the main looper one second at a time for up to ten seconds. It stops at the first started
 * activity and returns the splash with that intent, or null. Each test sets the installed WebView
 * package on ShadowWebView. When it is enabled, the splash goes on to the languages screen, or to
 * home once the first-time language key is stored. When it is missing or disabled, an AlertDialog
 * appears instead. The app state, the WebView shadow and the native-ad registry are reset after
 * each test.
 */
package route

import ads.AdsTestSetup
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SelectLanguagesActivity
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SplashScreenActivity
import config.AppStateSnapshot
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RouteSplashTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file is named by the app_name string, so the test can write the language
     * flag the splash reads.
     */
    private val prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0)
    private val appState = AppStateSnapshot()

    @After
    fun restore() {
        appState.restore()
        ShadowWebView.reset()
        NativeAdControllerRegistry.entries.clear()
    }

    private fun webView(enabled: Boolean) = ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply {
        // com.google.android.webview is the system WebView package. ShadowWebView reports it as
        // the current provider, with its enabled flag taken from the argument.
        packageName = "com.google.android.webview"
        applicationInfo = ApplicationInfo().apply { this.enabled = enabled }
    })

    /** Starts the splash offline and runs it until it opens the next screen (or 10 s pass). */
    private fun run(): Pair<SplashScreenActivity, Intent?> {
        AdsTestSetup.connectivity(app, false)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var next: Intent? = null
        for (second in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The elvis continue keeps advancing while nothing has started, and the loop ends
            // early on the first intent.
            next = shadowOf(splash).nextStartedActivity ?: continue
            break
        }
        return splash to next
    }

    @Test
    fun firstRunGoesOnToTheLanguagesScreenThenLaterRunsToHome() {
        webView(enabled = true)
        val (splash, next) = run()
        assertEquals(SelectLanguagesActivity::class.java.name, next!!.component!!.className)
        // On the first run the languages screen gets fromSplash=true, and progress reads 100%
        // before the splash finishes.
        assertTrue(next.getBooleanExtra("fromSplash", false))
        assertEquals("100%", splash.findViewById<TextView>(R.id.tvPercentage).text.toString())
        assertTrue(splash.isFinishing)

        // commit writes synchronously, so the second run sees the flag.
        prefs.edit().putBoolean("key-language_first_time", true).commit()
        assertEquals("com.elranix.gps.navigation.live.map.voice.translator.route_screens.MainActivity", run().second!!.component!!.className)
    }

    @Test
    fun withoutWebViewItAsksForItAndCancelClosesTheApp() {
        // No WebView package is set here, so none is reported, and the splash starts nothing
        // within the 10 s.
        val (splash, next) = run()
        assertNull(next)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Webview is not installed. Please Install it to use the App", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aDisabledWebViewIsSentToItsSettings() {
        webView(enabled = false)
        val (splash, _) = run()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Webview is not enabled. Please enable it to use the App", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button opens the WebView package's app-details settings, where it can be
        // enabled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(splash).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.google.android.webview", settings.dataString)
    }
}

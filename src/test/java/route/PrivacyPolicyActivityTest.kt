/*
 * Builds PrivacyPolicyActivity and checks three things: its WebView loads the policy page with
 * JavaScript on, the progress dialog shows and follows the load progress, and finishing the page
 * dismisses the dialog.
 */
package route

import android.webkit.WebView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyActivityTest {

    @Test
    fun loadsThePolicyPageBehindTheProgressDialogUntilItFinishes() {
        // setup() runs through resume, and by then the page load has been requested and the dialog
        // shown.
        val screen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val webView = screen.findViewById<WebView>(R.id.webView)
        val shadow = shadowOf(webView)
        assertEquals("https://privacy-policy.example/home", shadow.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(screen.progressDialog.isShowing)

        // The shadow's clients are called directly in place of the WebView's own callbacks:
        // progress 60 reaches the dialog, and onPageFinished for the same address closes it.
        shadow.webChromeClient.onProgressChanged(webView, 60)
        assertEquals(60, screen.progressDialog.progress)
        shadow.webViewClient.onPageFinished(webView, "https://privacy-policy.example/home")
        assertFalse(screen.progressDialog.isShowing)
    }
}

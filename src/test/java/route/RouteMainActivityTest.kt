/*
 * Robolectric tests for the home screen. home sets connectivity, records ad consent against a
 * separate activity, then builds MainActivity and drains the main looper. click taps a view by id,
 * drains again and pops the next started intent, returning null when nothing started. Tests cover
 * the feature tiles, the offline toast, the location-permission flow under request codes 104 and
 * 105, the drawer items, the billing fallback and the exit sheet. The app-state snapshot is
 * restored after each test.
 */
package route

import ads.AdsTestSetup
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.PrivacyPolicyActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouteMainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as AppClass
    private val appState = AppStateSnapshot()

    @After
    fun restore() = appState.restore()

    private fun home(online: Boolean = true): MainActivity {
        AdsTestSetup.connectivity(app, online)
        // Consent is recorded before MainActivity is built, against a plain AppCompatActivity used
        // only as the host for that call.
        AdsTestSetup.consentGathered(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(home: MainActivity, id: Int): Intent? {
        home.findViewById<View>(id).performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so each click sees only what it
        // started itself.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun tilesOpenTheirScreensAndTheVoiceAssistantIsTheRouteFinderInVoiceMode() {
        val home = home()
        assertEquals(TranslatorActivity::class.java.name, click(home, R.id.voice_translation)!!.component!!.className)
        // The voice-assistant tile opens the route finder from the ui.activities package, marked
        // by the extra "ForVoiceAssistant". The route_finder_layout tile below opens the
        // route_screens route finder instead.
        val voice = click(home, R.id.voice_assistant_layout)!!
        assertEquals(RouteFinderActivity::class.java.name, voice.component!!.className)
        assertEquals("ForVoiceAssistant", voice.getStringExtra("extra"))
        // The bookmark tile is checked only by its boolean extra, not by its target class.
        assertTrue(click(home, R.id.bookmark_layout)!!.getBooleanExtra("bookmark", false))
        // its own version's screens
        val own = "com.elranix.gps.navigation.live.map.voice.translator.route_screens."
        assertEquals(own + "RouteFinderActivity", click(home, R.id.route_finder_layout)!!.component!!.className)
        assertEquals(own + "DrivingRouteActivity", click(home, R.id.driving_route_layout)!!.component!!.className)
        assertEquals(own + "EmergencyActivity", click(home, R.id.emergency_layout)!!.component!!.className)
    }

    @Test
    fun offlineATileOnlyTellsToCheckTheInternet() {
        val home = home(online = false)
        // Offline, the tile starts no intent at all; it only shows the internet toast.
        assertNull(click(home, R.id.route_finder_layout))
        assertEquals(home.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLocationTileAsksForLocationFirstAndOpensOnceAllowed() {
        val home = home()
        // Without location permission, the area tile starts the system permission-request intent
        // under request code 104 instead of the calculator.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(home, R.id.area_layout)!!.action)
        assertEquals(104, shadowOf(home).lastRequestedPermission.requestCode)

        // Permissions are granted on the shadow application before the callback is replayed, so
        // the grant results and the app's permission state agree. The 0 below is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        home.onRequestPermissionsResult(104, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        idle()
        // A grant under 104 makes the home start the area calculator, the screen whose tile asked
        // for location.
        assertEquals(AreaCalculatorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun backgroundLocationRefusedOffersTheAppSettings() {
        val home = home()
        // -1 is PERMISSION_DENIED. A refused background-location result under 105 shows an
        // AlertDialog whose positive button opens this app's details page in the system settings.
        home.onRequestPermissionsResult(105, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(-1))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun drawerOpensThePrivacyPageAndSharesTheStoreLink() {
        // A text/plain SEND handler is registered so that the share chooser has a target.
        val sharer = ComponentName("org.example.share", "org.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val home = home()

        assertEquals(PrivacyPolicyActivity::class.java.name, click(home, R.id.privacyPolicyItem)!!.component!!.className)
        val chooser = click(home, R.id.shareAppItem)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT. Its text is the Play Store page
        // for this package.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun removeAdsWithoutAStoreStaysUnpaid() {
        val home = home()
        // With no store to bill through, the item only shows the billing-initializing toast, and
        // the purchase flag stays false.
        click(home, R.id.removeAdsItem)
        assertEquals(home.getString(R.string.initializing_billing), ShadowToast.getTextOfLatestToast())
        assertFalse(home.pref.isAppPurchased())
    }

    @Test
    fun backShowsTheExitDialogWhoseYesClosesTheHome() {
        val home = home()
        // Back goes through the dispatcher, so the activity's registered callback shows a bottom
        // sheet instead of finishing.
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(dialog.isShowing)

        // Cancel dismisses the sheet and leaves the home running. The second back builds a new
        // sheet, which is read again from getLatestDialog.
        dialog.findViewById<View>(R.id.btnCancel)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.btnYes)!!.performClick()
        assertTrue(home.isFinishing)
    }
}

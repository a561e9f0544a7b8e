/*
 * Robolectric tests drive MainActivity the way a user does. Each test builds the screen through
 * main(), which sets network state and gathers ad consent before launching with the splash extra.
 * The test then clicks tiles, drawer buttons or the back button and reads the intents the activity
 * handed to its shadow, in the order they were started. idle advances the main looper's clock so
 * posted work runs, and tile lays out the list, since Robolectric runs no layout pass of its own.
 * App state, the default locale and the chosen language code are put back after every test, so
 * each test starts from the same state.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.AdsTestSetup
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageCodes
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Cast to AppClass so the app-open test can reach its ads manager and its started flag.
     */
    private val app = RuntimeEnvironment.getApplication() as AppClass
    private val appState = AppStateSnapshot()
    /**
     * Kept because the language test switches the app to Arabic, which would otherwise carry into
     * later tests.
     */
    private val locale = Locale.getDefault()

    @After
    fun restore() {
        appState.restore()
        Locale.setDefault(locale)
        // Cleared too, because picking a language in the language test can leave a code set here.
        LanguageCodes.selectedCode = ""
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due in that time, so delayed posts such as dialogs and ad timeouts fire before the
     * assertions.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The main screen as the splash opens it, with consent gathered as the splash does. */
    private fun main(online: Boolean = true): MainActivity {
        // Set before the activity is built so its first connectivity check sees it. With online =
        // false the screen opens its no-internet dialog at start.
        AdsTestSetup.connectivity(app, online)
        // Consent is gathered on a throwaway activity, so MainActivity starts with consent already
        // in place.
        AdsTestSetup.consentGathered(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        // One second of looper time lets the work posted from onCreate finish before the caller
        // acts.
        idle()
        return main
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows. Without it
     * findViewHolderForAdapterPosition returns null and the !! throws. Only positions laid out
     * within that height can be found.
     */
    private fun tile(main: MainActivity, position: Int): View {
        val tiles = main.findViewById<RecyclerView>(R.id.rcvMainItems)
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        tiles.layout(0, 0, 1080, 1920)
        return tiles.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Idles after the click, so any dialog, toast or activity start that the click posted has
     * happened before the caller asserts.
     */
    private fun click(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    /** A browser on the device, for the links the app opens. */
    private fun installBrowser() {
        // A browser component with a VIEW filter for https links, so the app's link intents
        // resolve to an activity.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
    }

    /**
     * Removes and returns the next started intent, or null when none is left, so repeated calls
     * read the starts in order.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Tile order is fixed: each adapter position from 0 to 11 is paired with the screen it starts
     * and the "extra" string it carries, null where none is put. For example, position 1 opens
     * DrivingRouteActivity with "ForTraffic", while position 2 opens the same screen with no
     * extra.
     */
    @Test
    fun eachTileOpensItsScreenWithItsExtra() {
        val main = main()
        val expected = listOf<Pair<Class<*>, String?>>(
            RouteFinderActivity::class.java to null, DrivingRouteActivity::class.java to "ForTraffic",
            DrivingRouteActivity::class.java to null, RouteFinderActivity::class.java to "ForVoiceAssistant",
            WeatherActivity::class.java to null, EmergencyActivity::class.java to null,
            MyLocationActivity::class.java to null, AreaCalculatorActivity::class.java to null,
            HistoryActivity::class.java to "Area", HistoryActivity::class.java to "Bookmark",
            CompassActivity::class.java to null, SpeedometerActivity::class.java to null
        )
        expected.forEachIndexed { position, (screen, extra) ->
            tile(main, position).performClick()
            idle()
            val opened = nextStarted(main)!!
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(extra, opened.getStringExtra("extra"))
            // Besides the intent, the activity's menuItem must hold an instance of the same screen
            // class.
            assertEquals(screen, main.menuItem!!.activity!!.javaClass)
        }
    }

    /**
     * Offline, tile 0 starts nothing and shows the no-internet dialog again, while tile 5
     * (Emergency) still starts its screen.
     */
    @Test
    fun offlineATileShowsTheNoInternetDialogButEmergencyStillOpens() {
        val main = main(online = false)
        // The dialog shown at start is dismissed first, so isShowing afterwards proves that the
        // tile click opened it again.
        main.noInternetDialog.dismiss()

        tile(main, 0).performClick()
        idle()
        assertNull(nextStarted(main))
        assertTrue(main.noInternetDialog.isShowing)

        tile(main, 5).performClick()
        idle()
        assertEquals(EmergencyActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    /**
     * The network callbacks registered on the ConnectivityManager are driven by hand. The dialog
     * stays shut while any known network remains, and it opens once the last one is lost.
     */
    @Test
    fun losingWifiWhileMobileDataIsUpKeepsTheNoInternetDialogShut() {
        val main = main()
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Ids 1 and 2 only make two distinct Network objects.
        val wifi = ShadowNetwork.newInstance(1)
        val mobile = ShadowNetwork.newInstance(2)
        callbacks.forEach { it.onAvailable(wifi); it.onAvailable(mobile) }
        callbacks.forEach { it.onLost(wifi) }
        idle()
        assertFalse(main.noInternetDialog.isShowing)

        // Losing the second network leaves none, so the dialog must now show.
        callbacks.forEach { it.onLost(mobile) }
        idle()
        assertTrue(main.noInternetDialog.isShowing)
    }

    /**
     * Each of the three drawer buttons starts one intent. Feedback sends a mailto SENDTO with the
     * feedback address as the only recipient. More Apps sends a VIEW for the developer's store
     * page. Share sends a chooser that wraps a SEND whose text holds this package's store link.
     */
    @Test
    fun drawerFeedbackMoreAppsAndShareSendTheirIntents() {
        installBrowser()
        val main = main()

        click(main, R.id.btnFeedback)
        val mail = nextStarted(main)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(main.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        click(main, R.id.btnMoreApps)
        val page = nextStarted(main)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.startsWith("https://play.google.com/store/apps/developer"))

        click(main, R.id.btnShareApp)
        val chooser = nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=${main.packageName}"))
    }

    @Test
    fun drawerPrivacyPolicyLoadsThePolicyPageAndBackClosesIt() {
        val main = main()
        click(main, R.id.btnPrivacyPolicy)
        val opened = nextStarted(main)!!
        assertEquals(PrivacyActivity::class.java.name, opened.component!!.className)

        // The intent that MainActivity started is replayed into a real PrivacyActivity, so its
        // WebView and back icon can be checked.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, opened).setup().get()
        // The shadow WebView records the last URL given to loadUrl, which must be the activity's
        // own privacyPolicyUrl.
        assertEquals(privacy.privacyPolicyUrl, shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        click(privacy, R.id.body_icon)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun drawerLanguageOpensTheLanguageScreenAndAppliesTheChosenLanguage() {
        val main = main()
        click(main, R.id.btnLanguage)
        // The language screen is started for a result, tagged with fromScreen "appLanguage". The
        // recorded request lets the test send the result back later.
        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(LanguagesActivity::class.java.name, forResult.intent.component!!.className)
        assertEquals("appLanguage", forResult.intent.getStringExtra("fromScreen"))

        val languages = Robolectric.buildActivity(LanguagesActivity::class.java, forResult.intent).setup().get()
        val rows = languages.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // Arabic
        // actionLayout confirms the choice, after which the screen must finish with RESULT_OK.
        click(languages, R.id.actionLayout)
        assertEquals(Activity.RESULT_OK, shadowOf(languages).resultCode)
        assertTrue(languages.isFinishing)

        // Robolectric does not pass results between the two activities, so the result is delivered
        // to MainActivity by hand with the same request intent.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        idle()
        // On RESULT_OK, MainActivity starts a new MainActivity and finishes itself.
        val restart = nextStarted(main)!!
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(main.isFinishing)
        // The new screen is built from that intent. Its configuration must carry the language
        // "ar", and the drawer's language row must read "Arabic".
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("ar", again.resources.configuration.locales[0].language)
        assertEquals("Arabic", again.binding.navigationContent.txtValue.text.toString())
    }

    /**
     * Submitting with no stars shows a toast and keeps the dialog open. Two stars shows thanks,
     * closes the dialog and opens nothing. Five stars in a fresh dialog closes it and opens this
     * package's store page.
     */
    @Test
    fun rateUsAsksForStarsThenOpensTheStoreOrThanks() {
        installBrowser()
        val main = main()
        click(main, R.id.btnRateUs)
        val dialog = ShadowDialog.getLatestDialog()
        val stars = dialog.findViewById<RatingBar>(R.id.ratingBar)
        val submit = dialog.findViewById<View>(R.id.submitButton)

        submit.performClick(); idle()
        assertEquals(main.getString(R.string.please_select_the_number_of_stars), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        stars.rating = 2f
        submit.performClick(); idle()
        assertEquals(main.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        assertNull(nextStarted(main))

        click(main, R.id.btnRateUs)
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        again.findViewById<View>(R.id.submitButton).performClick(); idle()
        assertFalse(again.isShowing)
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", nextStarted(main)!!.dataString)
    }

    @Test
    fun topBarOpensMoreAppsAndThePremiumScreenOnlyOnline() {
        installBrowser()
        val main = main()
        click(main, R.id.imgMoreApp)
        assertTrue(nextStarted(main)!!.dataString!!.startsWith("https://play.google.com/store/apps/developer"))

        click(main, R.id.choosePremium)
        val premium = nextStarted(main)!!
        assertEquals(PremiumActivity::class.java.name, premium.component!!.className)
        // The default of true means a missing extra would fail this check. From the main screen
        // the extra must be false.
        assertFalse(premium.getBooleanExtra("isFromSplash", true))

        // Going offline after start: the premium button now starts nothing and shows the
        // check-connection toast.
        AdsTestSetup.connectivity(app, online = false)
        click(main, R.id.choosePremium)
        assertNull(nextStarted(main))
        assertEquals(main.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun topBarMenuTogglesTheDrawerAndTranslatorOpensTheTranslator() {
        val main = main()
        click(main, R.id.imgTranslator)
        assertEquals(TranslatorActivity::class.java.name, nextStarted(main)!!.component!!.className)

        val drawer = main.binding.drawerLayout
        // computeScroll and idle are called after each click, so the drawer reaches its end
        // position before isDrawerOpen is read.
        click(main, R.id.imgMenu); drawer.computeScroll(); idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        click(main, R.id.imgMenu); drawer.computeScroll(); idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    /**
     * Back with the drawer open only closes the drawer. Back with the drawer shut opens an exit
     * dialog: its Cancel keeps the screen, and its Yes finishes it.
     */
    @Test
    fun backClosesTheOpenDrawerElseAsksBeforeLeaving() {
        val main = main()
        val drawer = main.binding.drawerLayout
        // the drawer slides on each drawn frame (computeScroll); Robolectric draws none by itself
        main.toggleDrawer(); idle(); drawer.computeScroll(); idle()
        main.onBackPressedDispatcher.onBackPressed(); idle(); drawer.computeScroll(); idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // No dialog has been shown yet in this test, so null proves that back did not open the
        // exit dialog.
        assertNull(ShadowDialog.getLatestDialog())

        main.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        // The exit dialog's ad placeholder must hold no child view.
        assertEquals(0, exit.findViewById<android.view.ViewGroup>(R.id.adPlaceHolder).childCount)
        exit.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(exit.isShowing)
        assertFalse(main.isFinishing)

        // Back again opens a new exit dialog. getLatestDialog returns that one, and its Yes must
        // finish the activity.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun proBannerFollowsThePurchaseFlow() {
        val main = main()
        val pro = main.binding.navProLayout.clNavPro
        assertFalse(main.pref.isAppPurchased())

        // a purchase the store reports (here the test's own call)
        main.purchaseHelper.grantPremium()
        // The sleep gives any background work started by grantPremium time to post back before
        // idle runs it. Afterwards the drawer's pro banner is hidden and the preference records
        // the purchase.
        Thread.sleep(200); idle()
        assertEquals(View.GONE, pro.visibility)
        assertTrue(main.pref.isAppPurchased())
    }

    /**
     * Built without the isFromSplash extra. With no ad fill, the banner container is hidden and
     * empty, and an app-open attempt shows nothing.
     */
    @Test
    fun bannerAndAppOpenAdWithoutFillHideAndShowNothing() {
        // The controller is kept so the lifecycle can later be driven from pause back to resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        AdsTestSetup.connectivity(app, online = true)
        // Network and consent are set after the controller exists but before setup(), because
        // setup runs onCreate, where the screen reads them.
        AdsTestSetup.consentGathered(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val main = controller.setup().get()
        idle()
        val banner = main.findViewById<android.widget.LinearLayout>(R.id.lytBannerAd)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)

        // back in front: the process lifecycle (not driven here) hands ON_START to the app-open manager
        val appOpen = app.adsManager!!
        assertTrue(app.isAppOpenStarted)
        controller.pause().stop().restart().start().resume()
        // onStart is called by hand with the resumed screen. idle(3) gives any load attempt three
        // seconds of looper time.
        appOpen.onStart(main)
        idle(3)
        // No ad was loaded and canLoad is still true. No dialog shows, and the screen stays open.
        assertNull(appOpen.appOpenAd)
        assertTrue(appOpen.canLoad)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
        assertFalse(main.isFinishing)
    }
}

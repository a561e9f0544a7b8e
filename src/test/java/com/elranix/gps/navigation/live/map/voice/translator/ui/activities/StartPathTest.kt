/*
 * Walks the app's start path under Robolectric. The launcher intent is resolved to the splash,
 * which is idled one simulated second at a time until it starts its next screen. Each later screen
 * (language list, onboarding pager, main menu) is built from the intent the screen before it
 * started, so extras such as fromScreen travel exactly as they would in the app. Tests read and
 * seed the app's SharedPreferences directly and share the remote config defaults, the app state,
 * the default Locale and LanguageCodes.selectedCode. The @After method puts these back so one
 * test's choices don't leak into the next.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.AdsTestSetup
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageCodes
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppState
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    /**
     * The cast fails at construction if the Robolectric application is not AppClass, and every
     * test in the class then fails.
     */
    private val app = RuntimeEnvironment.getApplication() as AppClass
    /**
     * The file is named after the app_name string and opened with mode 0 (private). The tests seed
     * and read APP_LANGUAGE_KEY, TO_LANGUAGE_KEY, FROM_LANGUAGE_KEY and IS_FIRST_TIME_KEY here, so
     * their assertions only hold if the screens use this same file.
     */
    private val prefs: SharedPreferences = app.getSharedPreferences(app.getString(R.string.app_name), 0)
    private val appState = AppStateSnapshot()
    /**
     * JUnit builds a fresh instance for each test, so this is the locale in force before that test
     * ran; restore() sets it back.
     */
    private val locale = Locale.getDefault()

    @After
    fun restore() {
        // Replacing the defaults with an empty map drops the SPLASH_* values the first test sets.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        appState.restore()
        Locale.setDefault(locale)
        // The selected code is process-wide, so it is reset like the other shared state.
        LanguageCodes.selectedCode = ""
    }

    /**
     * idleFor moves the main looper's clock forward by the given seconds and runs every task due
     * by then, including delayed posts such as the splash bar's steps.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** ListAdapter works out its changes off the main thread, then posts them. */
    private fun until(done: () -> Boolean) = repeat(100) {
        // There are at most 100 rounds of a 20 ms sleep plus an idle, about 2 s in all. If done
        // never turns true, the helper returns quietly and the caller's next assertion or !!
        // fails.
        if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun list(view: RecyclerView) = view.apply {
        // Robolectric lays out nothing by itself. Without an exact 1080 by 1920 measure and
        // layout, findViewHolderForAdapterPosition returns null. It has to be called again after
        // the adapter's contents change.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The launcher's activity, run until it opens the next screen. */
    private fun launch(online: Boolean = true): Pair<SplashAppActivity, Intent> {
        // The connectivity is set before the splash is built, because the offline test expects the
        // splash to take a different path from its first step.
        AdsTestSetup.connectivity(app, online)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // This checks that the manifest makes SplashAppActivity the launcher entry, so the run
        // starts where a tap on the app icon would.
        assertEquals(SplashAppActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        // setup() drives the activity through create, start and resume before the polling loop
        // begins.
        val splash = Robolectric.buildActivity(SplashAppActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        // The loop polls for at most 30 simulated seconds and stops at the first started activity;
        // the 20 s bar fits inside this limit.
        for (second in 1..30) {
            idle(1)
            next = shadowOf(splash).nextStartedActivity
            if (next != null) break
        }
        // next!! throws if no screen was started within 30 s, failing the test at this point.
        return splash to next!!
    }

    @Test
    fun launchRunsTheSplashToItsEndAndOpensTheNextScreen() {
        // the remote values of this run: a splash ad, waited for 5 s at most
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("SPLASH_INTER_ENABLE" to true, "SPLASH_TIME" to 5L))
        val (splash, next) = launch()

        // The app language the splash loaded must equal the stored APP_LANGUAGE_KEY, or "en" when
        // nothing is stored.
        assertEquals(prefs.getString("APP_LANGUAGE_KEY", "en"), AppState.appLanguage)
        // the update check failed here (no Play Store) and the splash went on through consent
        assertTrue(splash.proceedStarted)
        assertTrue(splash.mConsent.canRequestAds())
        assertFalse(splash.purchaseHelper.billingClient.isReady)
        // remote config fetched, the splash ad was asked for and had no fill; the bar (20 s with an
        // ad) ran to its end, then the splash went on
        assertTrue(AppState.splashInterEnable)
        assertTrue(splash.getSplashController().canRequest)
        assertNull(splash.getSplashController().openManager.appOpenAd)
        assertEquals(20_000L, splash.progressAnimator!!.duration)
        assertTrue(splash.progressStarted)
        // The bar reached 100% and was still shown when the next screen opened.
        assertEquals("100%", splash.binding.progressText.text.toString())
        assertEquals(View.VISIBLE, splash.binding.progressBar.visibility)
        // With fresh prefs (IS_FIRST_TIME_KEY unset) the splash opens the language list and tags
        // the intent with fromScreen splashScreen.
        assertEquals(LanguagesActivity::class.java.name, next.component!!.className)
        assertEquals("splashScreen", next.getStringExtra("fromScreen"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineTheSplashSkipsTheUpdateCheckAndStillGoesOn() {
        val (splash, next) = launch(online = false)

        // Offline, no update manager is made and proceedStarted stays false, yet the bar still
        // runs and the same next screen opens.
        assertNull(splash.appUpdateManager)
        assertFalse(splash.proceedStarted)
        assertTrue(splash.progressStarted)
        assertEquals(LanguagesActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aTranslationLanguageEqualToTheOtherSideIsRefused() {
        // commit() writes synchronously, so the screen built next already sees "ar" as the other
        // side.
        prefs.edit().putString("TO_LANGUAGE_KEY", "ar").commit()
        val languages = Robolectric.buildActivity(LanguagesActivity::class.java,
            Intent(app, LanguagesActivity::class.java).putExtra("fromScreen", "fromTranslation")).setup().get()
        val rows = list(languages.findViewById(R.id.recyclerView))
        languages.findViewById<EditText>(R.id.searchInput).setText("Arabic")
        // The search filter is applied through ListAdapter's background diff, so the test waits
        // until exactly one row remains.
        until { rows.adapter!!.itemCount == 1 }
        list(rows).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        languages.findViewById<View>(R.id.actionLayout).performClick()

        // Refused means the toast is shown, no FROM_LANGUAGE_KEY is written and the screen stays
        // open.
        assertEquals("To and From languages can not be same", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNull(prefs.getString("FROM_LANGUAGE_KEY", null))
        assertFalse(languages.isFinishing)
    }

    @Test
    fun firstRunPicksTheLanguageWalksTheOnboardingAndEndsOnMain() {
        // The intent comes from a real first-run splash, so the language list receives fromScreen
        // splashScreen.
        val languagesIntent = launch().second
        val languages = Robolectric.buildActivity(LanguagesActivity::class.java, languagesIntent).setup().get()
        val rows = list(languages.findViewById(R.id.recyclerView))

        // A lower-case part of the name, "arab", is enough to leave the one Arabic row.
        languages.findViewById<EditText>(R.id.searchInput).setText("arab")
        until { rows.adapter!!.itemCount == 1 }
        // The filtered list is laid out again so that row 0 has a view holder to click.
        list(rows)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        languages.findViewById<View>(R.id.actionLayout).performClick()

        // Coming from the splash, the pick is stored as the app language under APP_LANGUAGE_KEY.
        assertEquals("ar", prefs.getString("APP_LANGUAGE_KEY", null))
        val onBoardingIntent = shadowOf(languages).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onBoardingIntent.component!!.className)

        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, onBoardingIntent).setup().get()
        val next = onBoarding.findViewById<TextView>(R.id.onboardingNext)
        // Each Next tap moves the pager one page, and idle(1) lets the page change run. Two taps
        // reach index 2, the last page, where the button reads get_started and the third image
        // shows.
        next.performClick(); idle(1)
        next.performClick(); idle(1)
        assertEquals(2, onBoarding.onBoardingBinding.pager.currentItem)
        assertEquals(onBoarding.getString(R.string.get_started), next.text.toString())
        // createdFromResId gives the drawable resource the hero image was built from.
        assertEquals(R.drawable.onboarding_page_3, shadowOf(onBoarding.onBoardingBinding.heroImage.drawable).createdFromResId)
        // On the last page, Next ends the onboarding instead of paging.
        next.performClick()

        val main = shadowOf(onBoarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The default true in the read below makes the assertion fail unless the flag was actually
        // written as false.
        assertTrue(main.getBooleanExtra("isFromSplash", false))
        assertFalse(prefs.getBoolean("IS_FIRST_TIME_KEY", true))
    }

    @Test
    fun skipEndsTheOnboardingOnMain() {
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java,
            Intent(app, OnBoardingActivity::class.java).putExtra("fromScreen", "splashScreen")).setup().get()

        onBoarding.findViewById<View>(R.id.onboardingSkip).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(onBoarding).nextStartedActivity.component!!.className)
        assertFalse(prefs.getBoolean("IS_FIRST_TIME_KEY", true))
    }

    @Test
    fun laterRunGoesStraightToMainWithItsTwelveTilesAndDrawer() {
        // This seeds a returning user before the splash runs, so the splash skips the language
        // list and onboarding.
        prefs.edit().putBoolean("IS_FIRST_TIME_KEY", false).commit()
        val next = launch().second
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tiles = list(main.findViewById(R.id.rcvMainItems))
        // The titles are resolved through main's getString so they match the strings of the
        // screen's own configuration. The list order is the expected tile order.
        val titles = listOf(R.string.route_finder, R.string.route_forTraffic, R.string.driving, R.string.voice_assistant,
            R.string.weather, R.string.emergency, R.string.my_location, R.string.area_calculator, R.string.area_history,
            R.string.saved_route, R.string.compass, R.string.speedometer).map { main.getString(it) }
        assertEquals(12, tiles.adapter!!.itemCount)
        // Each adapter position must show the title at the same index in the list and have an
        // image drawable.
        titles.forEachIndexed { position, title ->
            val tile = tiles.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(title, tile.findViewById<TextView>(R.id.title).text.toString())
            assertNotNull(tile.findViewById<ImageView>(R.id.image).drawable)
        }

        // the drawer slides on each drawn frame (computeScroll); Robolectric draws none by itself
        val drawer = main.binding.drawerLayout
        // toggleDrawer is called on the closed drawer to open it. The idles and the manual
        // computeScroll let the slide finish before the check.
        main.toggleDrawer(); idle(1); drawer.computeScroll(); idle(1)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.toggleDrawer(); idle(1); drawer.computeScroll(); idle(1)
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }
}

/*
 * Runs the app's home screen, which shows a list of feature tiles, a side drawer of app links and
 * several ads, and launches the chosen feature. The tiles are built in onCreate and handed to
 * mainAdapter. showInterstitialAd always ends in openMenuItem through an AdClosedListener, either
 * at once or through the interstitial controller, and openMenuItem starts whichever activity
 * menuItem holds. The exit native ad is loaded early in onCreate, cached in nativeAd once shown,
 * reused by later exit dialogs and destroyed in onDestroy. injectDependencies must run before
 * onCreate's body, and binding must be set before the drawer or dialog methods are used.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import app.ui.ItemDiffCallback
import app.ui.MultiItemAdapter
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import app.ads.BannerAdView
import app.billing.BillingManager
import app.consent.ConsentManager
import app.listeners.MainMenuAction
import app.listeners.PurchaseFlowCollector
import app.location.ActivityScopeComponent
import app.speech.AppUtils
import app.speech.ConnectivityChecker
import app.speech.TranslatorLanguages
import app.util.AdLogUtils
import dagger.internal.DoubleCheck
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.databinding.ActivityMainBinding
import com.elranix.gps.navigation.live.map.voice.translator.databinding.DialogExitBinding
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import config.AppState
import app.location.LocationActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.wrap.ActionAdapter
import interstitial.AdClosedListener
import ads.controller.InterstitialController
import interstitial.InterstitialDelayTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.serialization.MainItemsModel
import app.ads.controller.CtaStyle
import app.ads.controller.NativeAdLoader

@AndroidEntryPoint
class MainActivity : LocationActivity(), NavigationView.OnNavigationItemSelectedListener {


    /**
     * Set in onCreate; toggleDrawer, setUpScreen and updateViews all read the drawer through it.
     */
    lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var nativeExitAdController: NativeAdLoader

    /**
     * Holds the exit ad after its first successful inflate so later exit dialogs re-show it
     * instead of asking the loader again.
     */
    private var nativeAd: NativeAd? = null

    @Inject
    lateinit var interstitialController: InterstitialController

    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    @Inject
    lateinit var mainAdapter: MultiItemAdapter

    lateinit var purchaseHelper: BillingManager

    /**
     * Guards injectDependencies so repeated calls are no-ops and each field is assigned only once.
     */
    var injected = false

    override fun injectDependencies() {
        if (injected) return
        injected = true
        val activityComponent = getComponent() as ActivityScopeComponent
        val appComponent = activityComponent.parent
        internetController = appComponent.networkChecker.get() as ConnectivityChecker
        pref = appComponent.getPreferences()
        mConsent = appComponent.consentManagerProvider.get() as ConsentManager
        nativeExitAdController = appComponent.nativeAdLoader.get() as NativeAdLoader
        interstitialController = appComponent.interstitialController.get() as InterstitialController
        // DoubleCheck.lazy memoizes the provider, so the banner view is created on the first get()
        // in onCreate and the same instance is returned afterwards.
        collapsibleBannerAd = DoubleCheck.lazy(activityComponent.bannerAdViewProvider) as Lazy<BannerAdView>
        mainAdapter = MultiItemAdapter(ItemDiffCallback(4), 2)
        purchaseHelper = appComponent.billingManager.get() as BillingManager
    }

    /**
     * The tile that openMenuItem launches; while it is null, openMenuItem does nothing.
     */
    var menuItem: MainItemsModel? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun setUpScreen() {
        // An open drawer is closed first, so the exit dialog only appears when the drawer is
        // already shut.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        }else{
            val dialogBinding = DialogExitBinding.inflate(LayoutInflater.from(mContext))

            val dialog = Dialog(mContext)
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)
            // A fresh binding is inflated for each dialog, so showNativeAd fills a new, empty
            // container every time.
            showNativeAd(dialogBinding.adPlaceHolder, AppState.exitNativeEnable)

            dialog.window?.setBackgroundDrawable(Color.GRAY.toDrawable())

            AppUtils.setOnClickAction(dialogBinding.btnCancel) {
                dialog.dismiss()
            }
            AppUtils.setOnClickAction(dialogBinding.btnYes) {
                dialog.dismiss()
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, not just this screen.
                finishAffinity()
            }
            // Showing a dialog on a finishing or destroyed activity throws a window token error,
            // so the dialog is skipped in that state.
            if (!dialog.isShowing && !mContext.isFinishing && !mContext.isDestroyed)
                dialog.show()
        }
    }

    /**
     * Expression body: each branch yields Unit, so callers only get the side effect of flipping
     * the drawer.
     */
    fun toggleDrawer() = when {
        binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
            binding.drawerLayout.closeDrawers()
        }

        else -> {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }


    /**
     * The app restarts whatever the language or premium screen returns, so a new language or
     * purchase shows at once.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { m ->
            restartAppWithDelay()
        }

    /**
     * Opens the main screen afresh (its context picks up the saved language) and closes this one.
     */
    fun restartAppWithDelay() {
        Handler(Looper.getMainLooper()).postDelayed({
            // CLEAR_TASK with NEW_TASK drops the whole current stack, so the new MainActivity
            // becomes the task's only activity.
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }, 300L)
    }

    /**
     * Launched from lifecycleScope in onCreate, so the collection is cancelled when this activity
     * is destroyed.
     */
    suspend fun collectPurchaseState() = PurchaseFlowCollector(this).collect()

    /**
     * Each of these helpers builds a MainMenuAction for this activity with a fixed code and
     * invokes it at once.
     */
    fun navigateToMoreAppPage() = MainMenuAction(this, 6)()

    fun navigateToPremiumScreen() = MainMenuAction(this, 4)()

    fun openPrivacyPolicy() = MainMenuAction(this, 3)()

    fun shareApp() = MainMenuAction(this, 5)()

    fun openLanguageScreen() = MainMenuAction(this, 2)()

    fun rateUs() = MainMenuAction(this, 7)()

    /**
     * Feedback goes by email to the developer, with the app's name as the subject.
     */
    fun sendFeedback() {
        // This is a toggle: tapped from the open drawer it closes it, but it would open a closed
        // drawer.
        toggleDrawer()
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        val intent = Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_email)))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        }
        // With no app able to handle the intent, the exception is swallowed and nothing happens.
        try {
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Every drawer menu item is reported as handled with no action; the drawer's buttons are wired
     * directly in onCreate instead.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = true

    fun showNativeAd(lytContainerView: LinearLayout, isShowAd: Boolean) {
        // Ads show only when the flag is on, the app is not purchased and consent allows ad
        // requests; otherwise the container is hidden and emptied.
        if(isShowAd && !pref.isAppPurchased() && mConsent.canRequestAds()){
            val currentAd = nativeAd
            if(currentAd == null) {
                // Stops the ad's views from taking focus inside the dialog.
                lytContainerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                // Stores a callback that reruns this method with the same container, so the loader
                // can fill it later.
                nativeExitAdController.adRequest = { showNativeAd(lytContainerView, isShowAd) }

                val adLoader = nativeExitAdController
                val activity = mContext
                // Purchase state is checked again through the loader's own data store before its
                // ad is used.
                if (!adLoader.dataStore.isAppPurchased()) {
                    val loadedAd = adLoader.loadedNativeAd
                    if (loadedAd != null) {
                        AdLogUtils.inflateNativeAd(activity, lytContainerView, loadedAd, CtaStyle.LARGE_BOTTOM_CTA, true)
                        // The ad is only cached and the callback only cleared while the activity
                        // is still live; either way the loader's reference is dropped so the same
                        // ad is not handed out twice.
                        if (!isFinishing && !isDestroyed && !isChangingConfigurations) {
                            nativeExitAdController.adRequest = null
                            nativeAd = loadedAd
                        }
                        adLoader.loadedNativeAd = null
                    } else {
                        // No preloaded ad yet: a load is started and the container stays empty
                        // until the stored callback runs.
                        adLoader.loadAd(activity, true)
                    }
                }

            }else{
                try {
                    // Re-inflates the cached ad into the new dialog's container; any failure is
                    // only logged, leaving the dialog without an ad.
                    AdLogUtils.inflateNativeAd(mContext, lytContainerView, currentAd, CtaStyle.LARGE_BOTTOM_CTA, true)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }else{
            lytContainerView.visibility = View.GONE
            lytContainerView.removeAllViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.logAnalyticsEvent(this, "Landing_Screen")
        mainAdapter.context = this

        lifecycleScope.launch {
            collectPurchaseState()
        }

        openAdStartup()

        // The banner is tied to this lifecycle and gated by the main native flag, not by a
        // banner-specific one.
        collapsibleBannerAd.get().load(lifecycle, binding.lytBannerAd, "Main", AppState.mainNativeEnable)

        // Brings the drawer's view above the content so it draws on top and receives touches
        // there.
        binding.navigationView.bringToFront()
        binding.navigationView.setNavigationItemSelectedListener(this)
        binding.drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.blue_a200))
        binding.rcvMainItems.adapter = mainAdapter

        // The activity instances only serve as the target class of the launch intent
        val menuArrays = mutableListOf<MainItemsModel>().apply {
            // For example, both history tiles open HistoryActivity and differ only by the "Area"
            // or "Bookmark" extra that openMenuItem passes on.
            add(MainItemsModel(getString(R.string.route_finder), R.drawable.ic_route_finder, RouteFinderActivity()))
            add(MainItemsModel(getString(R.string.route_forTraffic), R.drawable.ic_traffic, DrivingRouteActivity(), extras = "ForTraffic"))
            add(MainItemsModel(getString(R.string.driving), R.drawable.ic_driving, DrivingRouteActivity()))
            add(MainItemsModel(getString(R.string.voice_assistant), R.drawable.ic_voice_assistant, RouteFinderActivity(), extras = "ForVoiceAssistant"))
            add(MainItemsModel(getString(R.string.weather), R.drawable.ic_weather, WeatherActivity()))
            add(MainItemsModel(getString(R.string.emergency), R.drawable.ic_emergency, EmergencyActivity(), showInternetAlert = false))
            add(MainItemsModel(getString(R.string.my_location), R.drawable.ic_my_location, MyLocationActivity()))
            add(MainItemsModel(getString(R.string.area_calculator), R.drawable.ic_area_calculator, AreaCalculatorActivity()))
            add(MainItemsModel(getString(R.string.area_history), R.drawable.ic_area_history, HistoryActivity(), false, false, false, "Area"))
            add(MainItemsModel(getString(R.string.saved_route), R.drawable.ic_saved_route, HistoryActivity(), false, false, false, "Bookmark"))
            add(MainItemsModel(getString(R.string.compass), R.drawable.ic_compass, CompassActivity()))
            add(MainItemsModel(getString(R.string.speedometer), R.drawable.ic_gps_speedometer, SpeedometerActivity()))
        }

        mainAdapter.submitList(menuArrays as List<Any>)

        AppUtils.setOnClickAction(binding.imgMoreApp) {
            navigateToMoreAppPage()
        }

        AppUtils.setOnClickAction(binding.choosePremium) {
            navigateToPremiumScreen()
        }

        AppUtils.setOnClickAction(binding.imgMenu) {
            MainMenuAction(this, 0)()
        }

        AppUtils.setOnClickAction(binding.imgTranslator) {
            MainMenuAction(this, 1)()
        }

        val navigationContent = binding.navigationContent
        updateViews()
        navigationContent.tvUpdateName.text = "4.2.1"

        AppUtils.setOnClickAction(navigationContent.btnFeedback) {
            sendFeedback()
        }
        AppUtils.setOnClickAction(navigationContent.btnPrivacyPolicy) {
            openPrivacyPolicy()
        }
        AppUtils.setOnClickAction(navigationContent.btnMoreApps) {
            navigateToMoreAppPage()
        }
        AppUtils.setOnClickAction(navigationContent.btnShareApp) {
            shareApp()
        }
        AppUtils.setOnClickAction(navigationContent.btnLanguage) {
            openLanguageScreen()
        }
        AppUtils.setOnClickAction(navigationContent.btnRateUs) {
            rateUs()
        }

        // Clears any callback left by an earlier instance before preloading the exit ad, so the ad
        // may be ready when the exit dialog first opens.
        nativeExitAdController.adRequest = null
        nativeExitAdController.loadAd(mContext, AppState.exitNativeEnable)

    }

    override fun onPause() {
        try {
            // Drops the callback, which captures a container view of this screen, so the loader
            // keeps no reference to it while paused.
            nativeExitAdController.adRequest = null
        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
            // Destroying the cached ad frees its resources; clearing the field stops any later
            // reuse.
            nativeAd?.let {
                it.destroy()
                nativeAd = null
            }
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    // Registers the app-open ad once per process, unless the app is purchased
    private fun openAdStartup() {
        (AppClass.appContext as AppClass).loadAppOpenAd()
    }


    fun showInterstitialAd() {
        val activity = mContext
        // Every exit path of this method leads to openMenuItem: at once, after the ad closes, or
        // through fallbackListener.
        val isShowAd = AppState.isMainInterEnable
        val adClosedListener = AdClosedListener {
            openMenuItem()
        }
        interstitialController.fallbackListener = adClosedListener

        // The interstitial is skipped and the tile opens directly if the app is purchased, the
        // flag is off, another ad or the app-open ad is showing, or consent forbids ads.
        if (interstitialController.storage.isAppPurchased() || !isShowAd || AppState.isAdShowing
            || !interstitialController.mConsent.canRequestAds()
            || (AppState.isAppOpenShowing)
        ) {
            adClosedListener.onAdClosed()
            return
        }

        if (interstitialController.interstitialAd != null) {

            // With the loading step on, a loading dialog replaces any earlier one and the ad is
            // shown after a delay in seconds; for example, interLoadingTime 2 posts the task after
            // 2000 ms.
            if (AppState.isInterLoadingEnabled) {
                try {
                    interstitialController.dialog?.dismissSafely(activity)
                } catch (_: Exception) {
                }
                try {
                    interstitialController.dialog = ActionAdapter(activity, false).apply {
                        showSafely(activity)
                    }
                } catch (_: Exception) {
                }
                try {
                    interstitialController.handler.postDelayed(
                        InterstitialDelayTask(interstitialController, activity, "", true),
                        AppState.interLoadingTime * 1000
                    )
                } catch (_: Exception) {
                    // If posting the delayed task fails, the loading dialog is removed and the ad
                    // is shown immediately.
                    try {
                        interstitialController.dialog?.dismissSafely(activity)
                    } catch (_: Exception) {
                    }
                    interstitialController.show(activity, true, "")
                }
            } else {
                interstitialController.show(activity, true, "")
            }

        } else {
            // No ad is ready: the tile opens at once and a new load starts for the next tap.
            adClosedListener.onAdClosed()
            interstitialController.load(activity)
        }
    }

    fun openMenuItem() {
        menuItem?.let {
            // Tiles built with showInternetAlert = false, such as the emergency tile, open even
            // when offline.
            if (!internetController.isOnline() && it.showInternetAlert) {
                lifecycleScope.launch {
                    showNoInternetDialog()
                }
            } else {
                it.activity?.let { activity ->
                    if (!it.extras.isBlank()) {
                        startActivity(
                            Intent(mContext, activity.javaClass).putExtra(
                                "extra",
                                it.extras
                            )
                        )
                    } else {
                        startActivity(
                            Intent(mContext, activity.javaClass)
                        )
                    }
                }
            }
        }
    }


    /**
     * The drawer shows the name of the app language (English when the saved code is not listed).
     */
    fun updateViews() {
        val navigationContent = binding.navigationContent
        val languageCode = pref.getAppLanguage()
        val languages = TranslatorLanguages.getSupportedLanguages()
        // indexOfFirst gives -1 for a code that is not in the list, which leads to the fallback
        // name.
        val index = languages.indexOfFirst { it.langCode == languageCode }
        navigationContent.txtValue.text =
            if (index >= 0 && index <= languages.size) languages[index].name else "English"
    }
}

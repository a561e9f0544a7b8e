package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.showNativeAd
import app.ui.MultiItemAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.GravityCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import banner.BannerAdView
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
import interstitial.AdManager
import ads.controller.InterstitialController
import interstitial.InterstitialDelayTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.serialization.MainItemsModel
import app.ads.controller.CtaStyle
import app.ads.controller.NativeAdLoader
import popup.CustomDialog
import settings.AppSettings
import utils.getLanguageList
import utils.logAnalyticsEvent
import utils.onClickWithAction
import utils.setClickWithHapticFeedback

@AndroidEntryPoint
class MainActivity : LocationActivity(), NavigationView.OnNavigationItemSelectedListener {


    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var nativeExitAdController: NativeAdLoader

    private var nativeAd: NativeAd? = null

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var interstitialController: InterstitialController

    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    @Inject
    lateinit var mainAdapter: MultiItemAdapter

    /**
     * openMenuItem launches whatever this holds; when null, nothing opens.
     */
    var menuItem: MainItemsModel? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun setUpScreen() {
        // An open drawer is closed first; the exit dialog shows only when the drawer is already
        // closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        }else{
            val dialogBinding = DialogExitBinding.inflate(LayoutInflater.from(getActivityContext()))

            val dialog = CustomDialog(getActivityContext())
            dialog.setContentView(dialogBinding.root)
            // Only the two buttons can close the dialog.
            dialog.setCancelable(false)
            showNativeAd(dialogBinding.adPlaceHolder, AppState.showExitNativeAd)

            dialog.window?.setBackgroundDrawable(Color.GRAY.toDrawable())

            dialogBinding.btnCancel.onClickWithAction {
                dialog.dismiss()
            }
            dialogBinding.btnYes.onClickWithAction {
                dialog.dismiss()
                // Closes every activity in this task, not just this one.
                finishAffinity()
            }
            // Showing a dialog on a finishing or destroyed activity fails, so it is skipped then.
            if (!dialog.isShowing && !getActivityContext().isFinishing && !getActivityContext().isDestroyed)
                dialog.show()
        }
    }

    fun toggleDrawer() = when {
        binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
            binding.drawerLayout.closeDrawers()
        }

        else -> {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }


    /**
     * The app restarts whatever permissions were granted or denied.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { m ->
            restartAppWithDelay()
        }

    fun showNativeAd(lytContainerView: LinearLayout, isShowAd: Boolean) {
        if(isShowAd && !preferences.isAppPurchased && getConsentProvider().canRequestAds()){
            // A cached ad is reused on every later opening of the exit dialog instead of
            // requesting a new one.
            val currentAd = nativeAd
            if(currentAd == null) {
                // Views added to the placeholder cannot take focus.
                lytContainerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                // The loader calls this back when a requested ad arrives, re-entering this method
                // so the placeholder fills once the ad is ready. It is cleared on success, in
                // onPause and before the prefetch in onCreate, so it never fires for a stale
                // screen.
                nativeExitAdController.adRequest = { showNativeAd(lytContainerView, isShowAd) }

                val adLoader = nativeExitAdController
                val activity = getActivityContext()
                if (!adLoader.preferences.isAppPurchased) {
                    val loadedAd = adLoader.nativeAd
                    if (loadedAd != null) {
                        showNativeAd(activity, lytContainerView, loadedAd, CtaStyle.LARGE_BOTTOM_CTA, true)
                        // The ad is cached and the callback dropped only while the activity is
                        // alive; otherwise the ad is shown once but not kept.
                        if (!isFinishing && !isDestroyed && !isChangingConfigurations) {
                            nativeExitAdController.adRequest = null
                            nativeAd = loadedAd
                        }
                        // The loader's ad is handed over to this activity, which destroys it in
                        // onDestroy, so the loader must not keep or reuse it.
                        adLoader.nativeAd = null
                    } else {
                        adLoader.requestNative(activity, true)
                    }
                }

            }else{
                try {
                    showNativeAd(getActivityContext(), lytContainerView, currentAd, CtaStyle.LARGE_BOTTOM_CTA, true)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }else{
            // With ads disabled, purchased or without consent, the placeholder is hidden and
            // emptied so no blank space remains.
            lytContainerView.visibility = View.GONE
            lytContainerView.removeAllViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(this, "Landing_Screen")
        mainAdapter.context = this

        lifecycleScope.launch {
            collectPurchaseState()
        }

        openAdStartup()

        collapsibleBannerAd.get().loadAd(lifecycle, binding.lytBannerAd, "Main", AppState.collapsibleBannerMain)

        // Raised above the content so the drawer receives touches.
        binding.navigationView.bringToFront()
        binding.navigationView.setNavigationItemSelectedListener(this)
        binding.drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.blue_a200))
        binding.rcvMainItems.adapter = mainAdapter

        // The activity instances only serve as the target class of the launch intent
        val menuArrays = mutableListOf<MainItemsModel>().apply {
            add(MainItemsModel(getString(R.string.route_finder), R.drawable.ic_route_finder, RouteFinderActivity(), isNew = false))
            add(MainItemsModel(getString(R.string.route_forTraffic), R.drawable.ic_traffic, DrivingRouteActivity(), extras = "ForTraffic"))
            add(MainItemsModel(getString(R.string.driving), R.drawable.ic_driving, DrivingRouteActivity()))
            add(MainItemsModel(getString(R.string.voice_assistant), R.drawable.ic_voice_assistant, RouteFinderActivity(), extras = "ForVoiceAssistant"))
            add(MainItemsModel(getString(R.string.weather), R.drawable.ic_weather, WeatherActivity()))
            add(MainItemsModel(getString(R.string.emergency), R.drawable.ic_emergency, EmergencyActivity(), isNew = false, showInternetAlert = false))
            add(MainItemsModel(getString(R.string.my_location), R.drawable.ic_my_location, MyLocationActivity()))
            add(MainItemsModel(getString(R.string.area_calculator), R.drawable.ic_area_calculator, AreaCalculatorActivity()))
            add(MainItemsModel(getString(R.string.area_history), R.drawable.ic_area_history, HistoryActivity(), false, false, false, "Area"))
            add(MainItemsModel(getString(R.string.saved_route), R.drawable.ic_saved_route, HistoryActivity(), false, false, false, "Bookmark"))
            add(MainItemsModel(getString(R.string.compass), R.drawable.ic_compass, CompassActivity()))
            add(MainItemsModel(getString(R.string.speedometer), R.drawable.ic_gps_speedometer, SpeedometerActivity()))
        }

        mainAdapter.submitList(menuArrays)

        binding.imgMoreApp.onClickWithAction {
            navigateToMoreAppPage()
        }

        binding.choosePremium.onClickWithAction {
            navigateToPremiumScreen()
        }

        val navigationContent = binding.navigationContent
        val languageCode = preferences.languageCode
        val languages = getLanguageList()
        val index = languages.indexOfFirst { it.langCode == languageCode }
        // Falls back to "English" when the saved code is not in the list.
        navigationContent.txtValue.text =
            if (index >= 0 && index <= languages.size) languages[index].name else "English"
        navigationContent.tvUpdateName.text = "4.2.1"

        navigationContent.btnFeedback.setClickWithHapticFeedback {
            sendFeedback()
        }
        navigationContent.btnPrivacyPolicy.setClickWithHapticFeedback {
            openPrivacyPolicy()
        }
        navigationContent.btnMoreApps.setClickWithHapticFeedback {
            navigateToMoreAppPage()
        }
        navigationContent.btnShareApp.setClickWithHapticFeedback {
            shareApp()
        }
        navigationContent.btnLanguage.setClickWithHapticFeedback {
            openLanguageScreen()
        }
        navigationContent.btnRateUs.setClickWithHapticFeedback {
            rateUs()
        }

        // Prefetches the exit ad at startup so it is usually ready by the time the exit dialog
        // opens.
        nativeExitAdController.adRequest = null
        nativeExitAdController.requestNative(getActivityContext(), AppState.showExitNativeAd)

    }

    override fun onPause() {
        try {
            // A load that finishes while paused must not render into the exit dialog through the
            // callback.
            nativeExitAdController.adRequest = null
        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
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
        val app = AppClass.appContext as AppClass
        // The flag is set before any observer is added, so a second MainActivity in the same
        // process registers nothing.
        if (!app.mySharedPreference.isAppPurchased && AppState.appOpenEnabled && !app.isAppOpenStarted) {
            app.isAppOpenStarted = true
            // The instant controller needs no explicit fetch; the other manager is fetched right
            // away.
            if (AppState.instantOpenAdEnabled) {
                val instantOpenAdController = app.instantOpenAdController
                instantOpenAdController.application = app
                try {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(instantOpenAdController)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val appOpenManager = app.mAppOpenManager
                appOpenManager.application = app
                try {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
                    if (AppState.appOpenEnabled) {
                        appOpenManager.fetchAd()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    fun showInterstitialAd() {
        val activity = getActivityContext()
        val isShowAd = AppState.interstitialEnabled
        // Every path below ends in this listener, so the selected item opens whether or not an ad
        // is shown.
        val adClosedListener = AdClosedListener {
            openMenuItem()
        }
        interstitialController.adClosedListener = adClosedListener

        // No interstitial when purchased, disabled, another interstitial or app-open ad is on
        // screen, or consent forbids ads.
        if (interstitialController.preferences.isAppPurchased || !isShowAd || AppState.isInterstitialShowing
            || !interstitialController.consent.canRequestAds()
            || (AppState.isAppOpenShowing)
        ) {
            adClosedListener.onAdClosed()
            return
        }

        if (interstitialController.interstitialAd != null) {

            // A loading dialog stays up for loadingDelaySeconds before the delay task shows the
            // ad, for example 2 seconds gives 2000 ms.
            if (AppState.showLoadingBeforeAd) {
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
                        AppState.loadingDelaySeconds * 1000
                    )
                } catch (_: Exception) {
                    // If the delay cannot be scheduled, the loading dialog is removed and the ad
                    // is shown at once.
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
            // With no ad ready, the item opens immediately and a load starts for the next time.
            adClosedListener.onAdClosed()
            interstitialController.load(activity)
        }
    }

    fun openMenuItem() {
        menuItem?.let {
            // Items that need the network show a dialog instead when offline; the emergency item
            // has showInternetAlert false, so it still opens.
            if (!getInternetController().isConnected() && it.showInternetAlert) {
                lifecycleScope.launch {
                    showNoInternetDialog()
                }
            } else {
                it.activity?.let { activity ->
                    if (!it.extras.isBlank()) {
                        startActivity(
                            Intent(getActivityContext(), activity.javaClass).putExtra(
                                "extra",
                                it.extras
                            )
                        )
                    } else {
                        startActivity(
                            Intent(getActivityContext(), activity.javaClass)
                        )
                    }
                }
            }
        }
    }

}

/*
 * Hosts the onboarding pager and decides where the app goes afterwards. injectDependencies pulls
 * preferences, connectivity, consent and the interstitial controller from the singleton component,
 * and the injected flag guards it. onCreate shows the boarding native ad, loads an interstitial
 * through InterstitialController and wires the pager, the page callback and two text click
 * handlers. setUpScreen clears the first-run flag and opens PremiumActivity when "fromWhere" was
 * "Language", otherwise MainActivity.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.appopen.ActionDispatcher
import config.AppState
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import app.ads.controller.BaseAdActivity
import app.ads.controller.CtaStyle
import ads.controller.InterstitialController
import app.binding.PagerScreenBinding
import app.listeners.OnBoardingPageListener
import screens.OnBoardingPagerAdapter
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.ui.DispatchClickListener
import app.speech.AppUtils

class OnBoardingActivity() : BaseAdActivity() {


    companion object {
        const val defaultFlag = 0
    }

    //******* Variables *******//
    var fromLanguage = false
    lateinit var interstitialController: InterstitialController
    /**
     * Guards injectDependencies so a repeated call does not replace objects already resolved.
     */
    var injected = false

    init {
        addOnContextAvailableListener(ActivityCallback(this, 5))
    }

    val onBoardingBinding by lazy {
        // Built on first access, which is setContentView in onCreate, and cast to
        // PagerScreenBinding; every later use shares that one instance.
        ActionDispatcher(2, this).invoke() as PagerScreenBinding
    }

    override fun setUpScreen() {
        val intent = if (fromLanguage) {
            Intent(mContext, PremiumActivity::class.java)
        } else {
            Intent(mContext, MainActivity::class.java)
        }
        (pref.target as SharedPreferences).edit().putBoolean("IS_FIRST_TIME_KEY", false).apply()
        intent.putExtra("isFromSplash", true)
        startActivity(intent)
        finish()
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            // parent is the singleton-level component reached through the activity-scoped one;
            // each get() result is cast to the concrete type the field stores.
            val singletonComponent = (getComponent() as ActivityScopeComponent).parent
            pref = singletonComponent.getPreferences()
            internetController = singletonComponent.networkChecker.get() as ConnectivityChecker
            mConsent = singletonComponent.consentManagerProvider.get() as ConsentManager
            interstitialController = singletonComponent.interstitialController.get() as InterstitialController
            // Resolved here but not kept
            singletonComponent.nativeAdCoordinator.get()
        }
    }

    //******* Lifecycle Methods *******//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(onBoardingBinding.root)
        AppUtils.logAnalyticsEvent(this, "OnBoarding_Screen")
        val intent = intent
        // Without extras fromLanguage stays false, so setUpScreen goes to MainActivity.
        intent?.extras?.let { bundle ->
            fromLanguage = bundle.getString("fromWhere", "") == "Language"

        }

        showAd(
            adVisible = AppState.boardingNativeEnable,
            container = onBoardingBinding.tabContainer,
            screenName = "On_Boarding",
            key = "BOARDING_NATIVE_KEY",
            adType = CtaStyle.SPLIT,
            true
        )
        InterstitialController.loadIfEnabled(
            interstitialController,
            mContext,
            AppState.isMainInterEnable
        )

        onBoardingBinding.pager.adapter = OnBoardingPagerAdapter(lifecycle, supportFragmentManager)
        onBoardingBinding.titleText.setOnClickListener(DispatchClickListener(3, onBoardingBinding, this))
        // subtitleText exits onboarding at once, whatever page is showing.
        onBoardingBinding.subtitleText.setOnClickListener { setUpScreen() }
        onBoardingBinding.pager.registerOnPageChangeCallback(OnBoardingPageListener(onBoardingBinding, this))
    }
}

package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import c.n_2
import config.AppState
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.ads.controller.BaseAdActivity
import app.ads.controller.CtaStyle
import ads.controller.InterstitialController
import app.binding.PagerScreenBinding
import app.listeners.OnBoardingPageListener
import screens.OnBoardingPagerAdapter
import screens.OnBoardingComponent
import app.location.AppComponentImpl
import base.InjectionListener
import app.ui.DispatchClickListener
import app.speech.AppUtils
import com.google.android.material.datepicker.l_2

class OnBoardingActivity() : BaseAdActivity() {


    companion object {
        const val defaultFlag = 0
    }

    //******* Variables *******//
    var fromLanguage = false
    lateinit var interstitialController: InterstitialController
    /**
     * Guards injectDependencies so providers are resolved only once, even if it is called again.
     */
    var injected = false

    init {
        h(InjectionListener(this, 5))
    }

    val binding7 by lazy {
        PagerScreenBinding.inflate(layoutInflater)
    }

    /**
     * Screens that pass fromWhere as "Language" lead to premium, and all others lead to main.
     * Either target receives isFromSplash as true.
     */
    override fun setUpScreen() {
        val intent = if (fromLanguage) {
            Intent(activityContext, PremiumActivity::class.java)
        } else {
            Intent(activityContext, MainActivity::class.java)
        }
        (preferenceStore.preferences as SharedPreferences).edit().putBoolean("IS_FIRST_TIME_KEY", false).apply()
        intent.putExtra("isFromSplash", true)
        startActivity(intent)
        finish()
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val singletonComponent =
                ((generatedComponent() as OnBoardingComponent) as AppComponentImpl).singletonComponent
            preferenceStore = singletonComponent.preferenceStoreProvider.get()
            settings = singletonComponent.createSettings()
            appOpenManager = singletonComponent.appOpenManagerProvider.get()
            interstitialController = singletonComponent.interstitialControllerProvider.get()
            // Resolved here but not kept
            singletonComponent.nativeAdCoordinatorProvider.get()
        }
    }

    //******* Lifecycle Methods *******//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        n_2.a(this)
        setContentView(binding7.root)
        AppUtils.logAnalyticsEvent(this, "OnBoarding_Screen")
        val intent = intent
        // fromLanguage stays false unless the fromWhere extra is exactly "Language".
        intent?.extras?.let { bundle ->
            fromLanguage = bundle.getString("fromWhere", "") == "Language"

        }

        // Uses the same id and key that LanguagesActivity preloads on the splash path, so an
        // already loaded ad can be shown here.
        showAd(
            adsId = AppState.boardingNativeAd,
            frameLayout = binding7.tabContainer,
            adTag = "On_Boarding",
            nativeAdUnitId = "BOARDING_NATIVE_KEY",
            ctaStyle = CtaStyle.SPLIT,
            true
        )
        // Loaded while the pages are viewed, so it can be ready when the user leaves onboarding.
        interstitialController.loadIfEligible(
            activityContext,
            AppState.boardingInterstitialAd
        )

        binding7.pager.adapter = OnBoardingPagerAdapter(lifecycle, supportFragmentManager)
        binding7.titleText.setOnClickListener(DispatchClickListener(3, binding7, this))
        binding7.subtitleText.setOnClickListener(l_2(3, this))
        binding7.pager.registerOnPageChangeCallback(OnBoardingPageListener(binding7, this))
    }
}

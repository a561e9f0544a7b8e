/*
 * Shows a list of TranslatorModel languages, with a text field watched by LanguageSearchWatcher.
 * onCreate reads the "fromScreen" extra and uses it for two things: it seeds
 * LanguageCodes.selectedCode from the matching preference, and it chooses between the supported
 * and the full language list. The chosen list is then stored in the companion and handed to
 * languagesAdapter. setUpScreen ends the screen, first starting OnBoardingActivity when the caller
 * was the splash.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import app.language.LanguageCodes
import config.AppState
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import layouts.ActivityLanguagesBinding
import app.ads.controller.CtaStyle
import app.ads.controller.NativeAdCoordinator
import app.location.ActivityCallback
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import app.listeners.LanguageSearchWatcher
import app.listeners.LanguagesActivityBase
import app.listeners.LanguagesClickListener
import app.speech.AppUtils
import app.speech.TranslatorLanguages
import app.ui.MultiItemAdapter
import com.elranix.gps.navigation.live.map.voice.translator.R
import java.util.ArrayList

class LanguagesActivity : LanguagesActivityBase() {

    companion object {
        /**
         * Held in the companion, so every instance shares it and other classes can read it without
         * an activity reference; each onCreate replaces it.
         */
        var languages: ArrayList<TranslatorModel> = arrayListOf()
    }


    // View Binding
    lateinit var languagesBinding: ActivityLanguagesBinding

    // Adapter
    lateinit var languagesAdapter: MultiItemAdapter

    // Variables
    var fromSplash: Boolean = false
    /**
     * Both preLoad and languagesAdapter are lateinit and are not assigned anywhere in this class's
     * code, so they must be set before onCreate reaches them or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preLoad: NativeAdCoordinator

    init {
        // injected is inherited; it is reset during construction, before the context becomes
        // available and the listener below can run.
        injected = false
        addOnContextAvailableListener(ActivityCallback(this, 4))
    }

    /**
     * Raw "fromScreen" extra. When the intent has no extras it stays empty, so no selectedCode
     * branch matches, selectedCode keeps its old value, and the full language list is chosen.
     */
    var callerScreen = ""
    override fun setUpScreen() {
        // Only the splash path continues to onboarding; every other caller just finishes.
        if (fromSplash) {
            val intent = Intent(mContext, OnBoardingActivity::class.java)
            intent.putExtra("fromScreen", "splashScreen")
            startActivity(intent)
        }
        finish()
    }


    //******* Lifecycle Methods *******//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout using view binding
        languagesBinding = ActivityLanguagesBinding.inflate(layoutInflater)
        setContentView(languagesBinding.root)

        // Log analytics event
        AppUtils.logAnalyticsEvent(this, "Language_Screen")

        // Get the intent extras
        val launchIntent = intent
        if (launchIntent != null) {
            val bundle = launchIntent.extras
            if (bundle != null) {
                callerScreen = bundle.getString("fromScreen", "")
                // Derived from the same extra as callerScreen, so the two always agree.
                fromSplash = bundle.getString("fromScreen", "") == "splashScreen"
            }
        }

        // Set up the selected language based on the intent
        when (callerScreen) {
            "splashScreen" -> LanguageCodes.selectedCode = pref.getAppLanguage()


            "appLanguage" -> LanguageCodes.selectedCode = pref.getAppLanguage()


            "fromTranslation" ->   LanguageCodes.selectedCode = pref.getFromLanguage()


            "toTranslation" -> {
                // The two translation sides read separate preferences, so each starts from its own
                // saved code.
                LanguageCodes.selectedCode = pref.getToLanguage()            }
        }

        // Get all languages or supported languages
        languages = if (callerScreen == "appLanguage" || callerScreen == "splashScreen") {
            TranslatorLanguages.getSupportedLanguages()
        } else {
            TranslatorLanguages.getAllLanguages()
        }

        // Animate the icon

        val anim = TranslateAnimation(0f, 25f, 0f, 0f).apply {
            // Moves the icon 25 px right over 600 ms and back; with INFINITE and REVERSE, each
            // cycle alternates direction forever.
            duration = 600
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        languagesBinding.icon.startAnimation(anim)
        showAd(
            adVisible = AppState.languagesNativeEnable,
            container = languagesBinding.nativeAdContainer,
            screenName = "Languages",
            key = "COMMON_NATIVE_KEY",
            adType = CtaStyle.LARGE_BOTTOM_CTA,
            true
        )

        // Set up the adapter
        languagesBinding.recyclerView.adapter = languagesAdapter
        // The cast only widens the static type; the adapter receives the same list object the
        // companion holds.
        languagesAdapter.submitList(languages as List<Any>)

        languagesBinding.headerCard.apply {
            title.text = getString(R.string.select_language)
            image.setOnClickListener(LanguagesClickListener(this@LanguagesActivity, 0))
        }
        // Set up click listeners
        languagesBinding.actionLayout.setOnClickListener(LanguagesClickListener(this@LanguagesActivity, 1))
        languagesBinding.searchInput.addTextChangedListener(LanguageSearchWatcher(this@LanguagesActivity))

        if (fromSplash){
            // Only on the splash path, which setUpScreen sends to OnBoardingActivity, where
            // BOARDING_NATIVE_KEY is shown.
            preLoad.loadAd(
                mContext,
                AppState.boardingNativeEnable,
                "BOARDING_NATIVE_KEY"

            )
        }
    }
}

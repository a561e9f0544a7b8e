package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.play.core.install.InstallState
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.configurations.RouteApplication
import ads.AdConfig
import ads.AdsInitCallback
import ads.AdsInitializer
import callbacks.SplashAdCallback
import webview.ActivityState

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseActivity() {

    private lateinit var appUpdateManager: r8.b_2
    private var progressFinished = false
    private var navigationStarted = false

    private var nextScreenStarted = false
    private var adShown = false

    private fun showCompleteProgress() {
        pauseAnimator()
        progressFinished = true

        val tvPercentage: TextView = findViewById(R.id.tvPercentage)
        val progressBar: ProgressBar = findViewById(R.id.progress)

        progressBar.progress = 100
        tvPercentage.text = "100%"
    }
    private lateinit var valueAnimator: ValueAnimator

    private fun startLoading() {
        prepareLoading()
        val progressFirebase: View = findViewById(R.id.progress_firebase)
        val routeApplication = RouteApplication.appContext() as RouteApplication
        routeApplication.initOnce()
        val tvPercentage: TextView = findViewById(R.id.tvPercentage)
        val progressBar: ProgressBar = findViewById(R.id.progress)

        progressFirebase.visibility = View.GONE

        tvPercentage.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        valueAnimator = ValueAnimator.ofFloat(0f, 100f)

        val isAdsFree = prefs().getBoolean("key-ads_free")
        // The bar runs one second longer than the splash ad window. For example, 5 seconds gives
        // 5000 + 1000 = 6000 ms. Without an ad it is a fixed 3 seconds.
        if (!isAdsFree && AdConfig.SPLASH_AD_ENABLED && networkChecker().isConnected()) {
            val seconds = AdConfig.SPLASH_AD_SECONDS
            val delayMs = seconds * 1_000L
            val totalDurationMs = delayMs + 1_000L
            valueAnimator.duration = totalDurationMs
        } else {
            valueAnimator.duration = 3_000L
        }

        valueAnimator.addUpdateListener { animation ->
            if (!progressFinished) {
                val animatedValue = animation.animatedValue as Float
                val progress = animatedValue.toInt()
                progressBar.progress = progress
                tvPercentage.text = "$progress%"
            }
        }

        valueAnimator.start()
        // The native ad slot matches the screen openNextScreen will open. Before the language flag
        // is set, the common key is used for the language screen. Otherwise the main key is used.
        if (!prefs().getBoolean("key-language_first_time")) {
            nativeAdLoader().loadNativeAd(
                currentActivity(),
                AdConfig.COMMON_NATIVE_ENABLED,
                AdConfig.COMMON_NATIVE_KEY
            )
        } else {
            nativeAdLoader().loadNativeAd(
                currentActivity(),
                AdConfig.MAIN_NATIVE_ENABLED,
                AdConfig.MAIN_NATIVE_KEY
            )
        }
        splashAdManager().showSplashAd(currentActivity(), true, object :
            SplashAdCallback {

            override fun onAdFinished() {
                showCompleteProgress()
                openNextScreen()
            }

            // The progress is completed, but navigation waits for onAdFinished.
            override fun onAdShown() {
                adShown = true
                showCompleteProgress()
            }
        })
    }

    private fun openNextScreen() {
        // A second call returns without starting another screen or calling finish again.
        if (navigationStarted) return
        navigationStarted = true

        if (nextScreenStarted) return
        nextScreenStarted = true

        val isFirstTime = prefs().getBoolean("key-language_first_time")
        if (!isFirstTime) {
            val language = Intent(this, SelectLanguagesActivity::class.java)
                .putExtra("fromSplash", true)
            startActivity(language)
        } else {
            // The main interstitial is loaded ahead of MainActivity only if it is not already
            // loaded.
            if (!AdConfig.MAIN_INTER_LOADED) {
                interstitialAdLoader().loadInterstitial(
                    currentActivity(),
                    AdConfig.MAIN_INTER_KEY
                )
            }
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    private val installStateListener = t8.a_2 { state: InstallState ->
        try {
            // The dialog is built only while the activity is alive. If building or showing it
            // throws, appUpdateManager.a() is called directly instead.
            if (state.c() == 11 && !currentActivity().isFinishing) {
                val builder = androidx.appcompat.app.a_2.a_3(currentActivity())
                builder.m("Alert")
                builder.g("An update has just been downloaded.").d(false)

                val alertDialog = builder.a()
                // The dialog cannot be cancelled, so RESTART is its only way out.
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)

                alertDialog.m(
                    DialogInterface.BUTTON_NEGATIVE,
                    "RESTART"
                ) { di, _ ->
                    try {
                        // Dismissing on a finishing or destroyed activity is skipped.
                        // appUpdateManager.a() still runs afterwards either way.
                        if (!currentActivity().isFinishing && !currentActivity().isDestroyed) {
                            di.dismiss()
                        }
                    } catch (_: Exception) {
                    }

                    try {
                        appUpdateManager.a()
                    } catch (_: Exception) {
                    }
                }

                alertDialog.setOnShowListener { di ->
                    val negativeButton = alertDialog
                        .j(DialogInterface.BUTTON_NEGATIVE)

                    negativeButton.setTypeface(null, Typeface.BOLD)

                    negativeButton.setTextColor(
                        j0.a_2.c(currentActivity(), R.color.colorPrimary)
                    )
                }
                alertDialog.show()
            }
        } catch (error: Exception) {
            try {
                appUpdateManager.a()
            } catch (_: Exception) {
            }
        }
    }

    private fun handleAppUpdateInfo(info: r8.a_2?) {
        try {
            // Every path that does not start the update flow falls through to proceedToNext. When
            // the flow starts, the listener is registered first, and the splash waits for the
            // launcher result.
            if (info != null) {
                if (info.c() == 2) {
                    if (info.a(1)) {
                        appUpdateManager.c(installStateListener)
                        appUpdateManager.d(
                            info,
                            flexibleUpdateLauncher,
                            r8.d_2.d(1).a()
                        )
                        return
                    }
                }
            }
            proceedToNext()
        } catch (_: Exception) {
            proceedToNext()
        }
    }

    private fun initAppUpdate() {
        try {
            appUpdateManager = r8.c_2.a(this)
            val task = appUpdateManager.b()
            task.k { info ->
                handleAppUpdateInfo(info)
            }
            task.b {
                proceedToNext()
            }
            task.h { exception ->
                proceedToNext()
            }
        } catch (_: Exception) {
            proceedToNext()
        }
    }

    private var proceedStarted: Boolean = false
    private var adsRequested: Boolean = false

    /**
     * Reached from several update-task callbacks, both launchers and error paths. The flag makes
     * ads initialization and loading start only once.
     */
    private fun proceedToNext() {
        if (proceedStarted) return
        proceedStarted = true
        try {
            AdsInitializer.initialize(object : AdsInitCallback {
                override fun onInitialized() {
                    startLoading()
                }
            })
        } catch (_: Exception) {
            startLoading()
        }
    }

    /**
     * When fromAdFlow is true (returning from the WebView request), the WebView check is repeated
     * after 1 second rather than immediately.
     */
    private fun decideNextStep(fromAdFlow: Boolean) {
        try {
            if (ActivityState.isInstalled(currentActivity()) && ActivityState.isEnabled()) {
                initAppUpdate()
            } else {
                if (fromAdFlow) {
                    handler().postDelayed({
                        if (!ActivityState.isInstalled(currentActivity())) {
                            showWebViewDialog(true)
                        } else {
                            showWebViewDialog(false)
                        }
                    }, 1000)
                } else {
                    showWebViewDialog(!ActivityState.isInstalled(currentActivity()))
                }
            }
        } catch (_: Exception) {
            // If the WebView check throws, startup continues with the update check.
            initAppUpdate()
        }
    }

    private fun requestAds() {
        // Called once per onCreate. The flag also blocks any repeat call.
        if (adsRequested) return
        adsRequested = true

        val isAdsFree = prefs().getBoolean("key-ads_free")
        // Without ads or network, the consent step is skipped entirely.
        if (isAdsFree || !networkChecker().isConnected()) {
            decideNextStep(fromAdFlow = false)
            return
        }

        consentManager().gatherConsent(currentActivity()) {
            decideNextStep(fromAdFlow = false)
        }

        if (consentManager().canRequestAds()) {
            decideNextStep(fromAdFlow = false)
        }
    }

    private fun showWebViewDialog(notInstalled: Boolean) {
        val alert = androidx.appcompat.app.a_2.a_3(
            currentActivity()
        )
        alert.g(
            if (notInstalled) {
                "Webview is not installed. Please Install it to use the App"
            } else {
                "Webview is not enabled. Please enable it to use the App"
            }
        )
        alert.d(true)
        alert.k(
            if (notInstalled) "Installed" else "Enable",
            DialogInterface.OnClickListener { dialog, id ->
                ActivityState.requestWebView(webViewResultLauncher) {
                    initAppUpdate()
                }
                dialog.cancel()
            }
        )
        alert.i("Cancel") { dialog, id ->
            dialog.cancel()
            // Declining the WebView request closes the splash and does not continue startup.
            finish()
        }

        val alertDialog = alert.a()
        alertDialog.show()
    }

    public override fun onResume() {
        super.onResume()
        // While an ad is on screen (adShown), the animator stays paused at 100% and the ad manager
        // is neither paused nor resumed here.
        if (proceedStarted && !adShown) {
            // valueAnimator is created only in startLoading, which may not have run yet; the
            // isInitialized check avoids an UninitializedPropertyAccessException.
            if (!progressFinished && ::valueAnimator.isInitialized && valueAnimator.isPaused) {
                valueAnimator.resume()
            }
            splashAdManager().resume()
        }
    }

    private val flexibleUpdateLauncher =
        q0(
            f.d_2()
        ) { result: e.a_2 ->
            // Continue only when the update flow was cancelled or failed
            when (result.b()) {
                // Any other result code leaves the splash waiting here without calling
                // proceedToNext.
                android.app.Activity.RESULT_CANCELED -> {
                    proceedToNext()
                }
                android.app.Activity.RESULT_FIRST_USER -> {
                    proceedToNext()
                }

            }
        }
    private val webViewResultLauncher =
        q0(
            f.c_2()
        ) { result: e.a_2 ->
            decideNextStep(fromAdFlow = true)
        }

    override fun onPause() {
        if (proceedStarted && !adShown) {
            splashAdManager().pause()
            pauseAnimator()
        }
        super.onPause()
    }

    private fun pauseAnimator() {
        if (::valueAnimator.isInitialized) {
            if (valueAnimator.isRunning) {
                valueAnimator.pause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setScreenName("SplashScreenActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen_actvity)
        AppUtils.logEvent(currentActivity(), "Splash_launch")
        prefs().putInt(
            "MAIN_INTER_COUNTER_KEY",
            -1
        )
        splashAdManager().prepare()
        // Ads-free users skip consent and the WebView check and go straight to the update check.
        if (prefs().getBoolean("key-ads_free")) {
            initAppUpdate()
        } else {
            requestAds()
        }
        val gif = findViewById<ImageView>(R.id.gif)
        glide().q(R.drawable.ic_sp_gif).F0(
            gif
        )
    }
    override fun setupViews() {
    }

    override fun onDestroy() {
        // appUpdateManager is assigned only in initAppUpdate. The WebView dialog's Cancel path can
        // finish the activity without ever reaching it.
        if (::appUpdateManager.isInitialized) {
            appUpdateManager.e(installStateListener)
        }
        super.onDestroy()
    }
}

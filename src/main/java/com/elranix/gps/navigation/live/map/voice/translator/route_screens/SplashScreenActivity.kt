/*
 * Runs the launch sequence, with each stage handing control to the next through callbacks. It
 * gathers ad consent (unless the app is purchased or offline), makes sure a WebView is usable,
 * offers an immediate Play in-app update and initialises ads. It then animates a percentage bar
 * while a splash ad is handled, and finally opens either the language picker or the main screen.
 * Boolean latches (adsRequested, proceedStarted, navigationStarted, nextScreenStarted) stop the
 * stages that several callbacks can reach from running twice. The progress animator, the splash ad
 * manager and the update manager are shared with the lifecycle hooks, which pause, resume or
 * release them.
 */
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
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import config.AppState
import ads.controller.InterstitialController
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ads.AdsInitCallback
import ads.AdsInitializer
import callbacks.SplashAdCallback
import webview.WebViewProvider

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseActivity() {

    /**
     * Created in initAppUpdate. Paths that end before it, such as cancelling the WebView dialog,
     * leave it unset, so onDestroy checks isInitialized before unregistering.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Set once the bar is forced to 100. After that the update listener stops writing progress,
     * and onResume no longer resumes the animator.
     */
    private var progressFinished = false
    private var navigationStarted = false

    private var nextScreenStarted = false
    /**
     * True once the splash ad reports it is showing. While true, onPause and onResume leave the
     * animator and the ad manager alone.
     */
    private var adShown = false

    /**
     * Called from both splash ad callbacks. Pausing first stops the animator from overwriting the
     * 100% value, and the flag blocks any update frame that is already queued.
     */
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
        // The cast requires the application object to be an AppClass. initOnce runs here, after ad
        // initialisation has finished.
        val appInstance = AppClass.appContext as AppClass
        appInstance.initOnce()
        val tvPercentage: TextView = findViewById(R.id.tvPercentage)
        val progressBar: ProgressBar = findViewById(R.id.progress)

        // Hides the earlier indicator and shows the percentage views in its place.
        progressFirebase.visibility = View.GONE

        tvPercentage.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        valueAnimator = ValueAnimator.ofFloat(0f, 100f)

        val isAdsFree = pref.isAppPurchased()
        // The bar is stretched to cover the splash ad wait only when an ad can be requested. For
        // example, splashTime 5 gives 5 × 1000 + 1000 = 6000 ms. Otherwise the duration is a fixed
        // 3000 ms.
        if (!isAdsFree && AppState.splashInterEnable && internetController.isOnline()) {
            val seconds = AppState.splashTime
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
        // While the language flag is false, the native ad is loaded with the languages flag and
        // COMMON_NATIVE_KEY, otherwise with the main flag and MAIN_NATIVE_KEY, matching the screen
        // openNextScreen will open.
        if (!pref.getBoolean("key-language_first_time")) {
            nativeAdLoader().loadAd(
                mContext,
                AppState.languagesNativeEnable,
                "COMMON_NATIVE_KEY"
            )
        } else {
            nativeAdLoader().loadAd(
                mContext,
                AppState.mainNativeEnable,
                "MAIN_NATIVE_KEY"
            )
        }
        // The ad manager drives navigation, not the animator ending. onAdShown only fills the bar,
        // while onAdFinished fills it and leaves the splash.
        splashAdManager().showSplashAd(mContext, true, object :
            SplashAdCallback {

            override fun onAdFinished() {
                showCompleteProgress()
                openNextScreen()
            }

            override fun onAdShown() {
                adShown = true
                showCompleteProgress()
            }
        })
    }

    private fun openNextScreen() {
        // Two latches guard the same path. Whichever callback arrives first navigates, and later
        // calls return at once.
        if (navigationStarted) return
        navigationStarted = true

        if (nextScreenStarted) return
        nextScreenStarted = true

        val isFirstTime = pref.getBoolean("key-language_first_time")
        if (!isFirstTime) {
            val languageScreenIntent = Intent(this, SelectLanguagesActivity::class.java)
                .putExtra("fromSplash", true)
            startActivity(languageScreenIntent)
        } else {
            // An interstitial is requested only when none is already held, so the main screen can
            // find one loaded.
            if (interstitialAdLoader().interstitialAd == null) {
                InterstitialController.loadIfEnabled(interstitialAdLoader(),
                    mContext,
                    AppState.isMainInterEnable
                )
            }
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    /**
     * Registered only when an immediate update flow is started, and unregistered in onDestroy.
     */
    private val installStateListener = InstallStateUpdatedListener { state: InstallState ->
        try {
            // The dialog is built only while the activity is alive. If building or showing it
            // throws, appUpdateManager.completeUpdate() is called directly instead.
            if (state.installStatus() == InstallStatus.DOWNLOADED && !mContext.isFinishing) {
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle("Alert")
                builder.setMessage("An update has just been downloaded.").setCancelable(false)

                val alertDialog = builder.create()
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)

                alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "RESTART"
                ) { di, _ ->
                    try {
                        // Dismissing on a finishing or destroyed activity is skipped.
                        // appUpdateManager.completeUpdate() still runs afterwards either way.
                        if (!mContext.isFinishing && !mContext.isDestroyed) {
                            di.dismiss()
                        }
                    } catch (_: Exception) {
                    }

                    try {
                        appUpdateManager.completeUpdate()
                    } catch (_: Exception) {
                    }
                }

                // The button is styled in the show listener because the dialog's buttons exist
                // only once it has been shown.
                alertDialog.setOnShowListener { di ->
                    val negativeButton = alertDialog
                        .getButton(DialogInterface.BUTTON_NEGATIVE)

                    negativeButton.setTypeface(null, Typeface.BOLD)

                    negativeButton.setTextColor(
                        ContextCompat.getColor(mContext, R.color.colorPrimary)
                    )
                }
                alertDialog.show()
            }
        } catch (error: Exception) {
            try {
                appUpdateManager.completeUpdate()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A null info, no available update, or an update that cannot be immediate all fall through to
     * proceedToNext. Only the immediate case returns early and waits on updateLauncher.
     */
    private fun handleAppUpdateInfo(info: AppUpdateInfo?) {
        try {
            if (info != null) {
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        appUpdateManager.registerListener(installStateListener)
                        appUpdateManager.startUpdateFlowForResult(
                            info,
                            updateLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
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

    /**
     * Every outcome of the info task (success, cancel or failure) and any exception leads onward,
     * so the splash does not stop at the update check.
     */
    private fun initAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val task = appUpdateManager.appUpdateInfo
            task.addOnSuccessListener { info ->
                handleAppUpdateInfo(info)
            }
            task.addOnCanceledListener {
                proceedToNext()
            }
            task.addOnFailureListener { exception ->
                proceedToNext()
            }
        } catch (_: Exception) {
            proceedToNext()
        }
    }

    /**
     * proceedStarted also gates onPause and onResume. The animator may still be unset when it
     * turns true, hence their isInitialized checks.
     */
    private var proceedStarted: Boolean = false
    private var adsRequested: Boolean = false

    private fun proceedToNext() {
        if (proceedStarted) return
        proceedStarted = true
        try {
            // startLoading runs from the initializer callback, or directly if initialize throws.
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
     * fromAdFlow is true only when returning from the WebView request screen. In that case the
     * dialog is shown again after a 1000 ms delay, re-checking whether the WebView is missing or
     * only disabled.
     */
    private fun decideNextStep(fromAdFlow: Boolean) {
        try {
            if (WebViewProvider.isInstalled(mContext) && WebViewProvider.isEnabled()) {
                initAppUpdate()
            } else {
                if (fromAdFlow) {
                    handler().postDelayed({
                        if (!WebViewProvider.isInstalled(mContext)) {
                            showWebViewDialog(true)
                        } else {
                            showWebViewDialog(false)
                        }
                    }, 1000)
                } else {
                    showWebViewDialog(!WebViewProvider.isInstalled(mContext))
                }
            }
        } catch (_: Exception) {
            initAppUpdate()
        }
    }

    /**
     * Reached from onCreate only for users who have not purchased. The latch keeps consent from
     * being gathered twice.
     */
    private fun requestAds() {
        if (adsRequested) return
        adsRequested = true

        val isAdsFree = pref.isAppPurchased()
        if (isAdsFree || !internetController.isOnline()) {
            decideNextStep(fromAdFlow = false)
            return
        }

        // Both the consent callback and the canRequestAds check below can call decideNextStep. The
        // check moves on at once when ads can already be requested, without waiting for the
        // callback.
        mConsent.gatherConsent(mContext) {
            decideNextStep(fromAdFlow = false)
        }

        if (mConsent.canRequestAds()) {
            decideNextStep(fromAdFlow = false)
        }
    }

    private fun showWebViewDialog(notInstalled: Boolean) {
        val alert = AlertDialog.Builder(
            mContext
        )
        alert.setMessage(
            if (notInstalled) {
                "Webview is not installed. Please Install it to use the App"
            } else {
                "Webview is not enabled. Please enable it to use the App"
            }
        )
        alert.setCancelable(false)
        // The button asks WebViewProvider to fix the WebView. Its callback restarts the update
        // check, and the launcher result runs decideNextStep again.
        alert.setPositiveButton(
            if (notInstalled) "Installed" else "Enable",
            DialogInterface.OnClickListener { dialog, id ->
                WebViewProvider.requestWebView(webViewResultLauncher) {
                    initAppUpdate()
                }
                dialog.cancel()
            }
        )
        // Cancelling closes the splash, so the app stops here without a WebView.
        alert.setNegativeButton("Cancel") { dialog, id ->
            dialog.cancel()
            finish()
        }

        val alertDialog = alert.create()
        alertDialog.show()
    }

    /**
     * Resumes only while loading has started and no ad covers the screen, and never resumes the
     * animator after the bar was filled.
     */
    public override fun onResume() {
        super.onResume()
        if (proceedStarted && !adShown) {
            if (!progressFinished && ::valueAnimator.isInitialized && valueAnimator.isPaused) {
                valueAnimator.resume()
            }
            splashAdManager().resume()
        }
    }

    /**
     * Registered as a field so that it exists before the activity starts, as the Activity Result
     * API requires.
     */
    private val updateLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            // Continue only when the update flow was cancelled or failed
            when (result.resultCode) {
                android.app.Activity.RESULT_CANCELED -> {
                    proceedToNext()
                }
                // Any other result code leaves the splash waiting on the install state listener.
                android.app.Activity.RESULT_FIRST_USER -> {
                    proceedToNext()
                }

            }
        }
    /**
     * The result code is ignored, and the WebView state is checked again through the delayed
     * branch.
     */
    private val webViewResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            decideNextStep(fromAdFlow = true)
        }

    override fun onPause() {
        // Mirrors onResume: nothing is paused before loading starts or while the splash ad is
        // showing.
        if (proceedStarted && !adShown) {
            splashAdManager().pause()
            pauseAnimator()
        }
        super.onPause()
    }

    /**
     * Does nothing before startLoading has created the animator, or once the animator is no longer
     * running.
     */
    private fun pauseAnimator() {
        if (::valueAnimator.isInitialized) {
            if (valueAnimator.isRunning) {
                valueAnimator.pause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The name by which the main base treats a splash (no consent or offline dialog of its own).
        screenName = "SplashActivity"
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen_actvity)
        AppUtils.logAnalyticsEvent(mContext, "Splash_launch")
        // Resets the main interstitial counter to -1 on each launch.
        pref.saveInt(key =
            "MAIN_INTER_COUNTER_KEY",
            value = -1
        )
        splashAdManager().prepare()
        // Purchased users skip consent and the WebView check and go straight to the update check.
        if (pref.isAppPurchased()) {
            initAppUpdate()
        } else {
            requestAds()
        }
        val gif = findViewById<ImageView>(R.id.gif)
        glide().load(R.drawable.ic_sp_gif).into(
            gif
        )
    }
    override fun setupViews() {
    }

    /**
     * Unregisters the install listener so it cannot open a dialog after this activity is gone.
     */
    override fun onDestroy() {
        if (::appUpdateManager.isInitialized) {
            appUpdateManager.unregisterListener(installStateListener)
        }
        super.onDestroy()
    }
}

/*
 * Runs the launch screen. It builds the progress layout, starts the billing connection and, when
 * online, asks Play for app update info; when offline it goes straight to service setup.
 * initServicesAndOpenMain sets up Firebase once per process and fetches remote config.
 * startProgressAnimation then fills a bar from 0 to 100 while it arms the splash ad controller.
 * Boolean flags make each stage run at most once. Pause and resume hold the bar and mark the
 * controller disabled, and onDestroy cancels an armed ad timeout and removes the update listener.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.controller.InterstitialController
import ads.controller.SplashAdController
import ads.SplashControllerTask
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.progress.ProgressBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import config.AppState
import app.consent.ConsentManager
import app.location.ActivityCallback
import app.location.AppBaseActivity
import app.location.ActivityScopeComponent
import app.bridge2.ContinuationListener
import app.adapter.MultiTypeHandler
import kotlinx.coroutines.launch
import app.ads.controller.NativeAdCoordinator
import runnables.WrappedRunnable
import app.listeners.AppUpdateListener
import app.listeners.MixedCallbackHandler
import app.listeners.ProgressAnimationListener
import app.listeners.ResultHandler
import app.listeners.SplashCallback
import app.speech.AppUtils
import app.speech.ConnectivityChecker

class SplashAppActivity : AppBaseActivity() {

    /**
     * Assigned only after onCreate has found every required child view; any access before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressBinding
    private lateinit var splashController: SplashAdController
    var appUpdateManager: AppUpdateManager? = null
    var proceedStarted = false
    /**
     * Null until startProgressAnimation runs, so the safe calls in onPause, onResume and
     * onProgressStarted do nothing before the bar exists.
     */
    var progressAnimator: ValueAnimator? = null
    /**
     * When true, onResume leaves a paused bar paused.
     */
    var animatorLocked = false
    /**
     * Read by the end hook that onProgressStarted installs: if it is true when the bar finishes,
     * the controller's fallback listener runs then.
     */
    var isPendingNavigation = false
    /**
     * Guards initServicesAndOpenMain. It also gates the pause and resume handling, because before
     * services start there is no bar or armed ad to hold.
     */
    var servicesInitialized = false
    var progressStarted = false
    /**
     * When true, onPause and onResume skip all bar and ad handling.
     */
    var stopped = false
    /**
     * Makes the update check in onCreate run once per activity instance.
     */
    var updateChecked = false
    lateinit var preLoad: NativeAdCoordinator
    lateinit var purchaseHelper: BillingManager
    lateinit var interstitialManager: InterstitialController

    var injected = false

    init {
        // Added in the constructor so it fires when the activity's context becomes available,
        // which is before onCreate's own code runs.
        addOnContextAvailableListener(ActivityCallback(this, 9))
    }

    /**
     * Kept as a field so onDestroy can unregister this same instance from appUpdateManager.
     */
    val updateListener = AppUpdateListener(this)
    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), SplashCallback(this))

    /**
     * Pulls collaborators from the parent component's providers. The flag keeps later calls from
     * replacing them. The casts throw ClassCastException if the component or a provided object has
     * another type.
     */
    override fun injectDependencies() {
        if (injected) return
        injected = true

        val appComponent = (getComponent() as ActivityScopeComponent).parent
        internetController = appComponent.networkChecker.get() as ConnectivityChecker
        pref = appComponent.getPreferences()
        mConsent = appComponent.consentManagerProvider.get() as ConsentManager
        splashController = appComponent.splashAdController.get() as SplashAdController
        preLoad = appComponent.nativeAdCoordinator.get() as NativeAdCoordinator
        purchaseHelper = appComponent.billingManager.get() as BillingManager
        interstitialManager = appComponent.interstitialController.get() as InterstitialController
    }

    /**
     * The only way to reach the private lateinit controller; calling it before injectDependencies
     * throws.
     */
    fun getSplashController(): SplashAdController = splashController

    /**
     * For a user who has not purchased and is online, consent gathering is launched and services
     * start here only if ads can already be requested. Every other user, for example a purchaser
     * or someone offline, goes straight to initServicesAndOpenMain.
     */
    fun proceedToNext() {
        // Guard: the navigation decision is made only once
        if (proceedStarted) return
        proceedStarted = true

        if (!pref.isAppPurchased() && internetController.isOnline()) {
            lifecycleScope.launch { mConsent.gatherConsent(this@SplashAppActivity, SplashCallback(this@SplashAppActivity)) }

            // If ads cannot yet be requested, servicesInitialized stays false and
            // initServicesAndOpenMain is left for a later call.
            if (mConsent.canRequestAds()) {
                initServicesAndOpenMain()
            }
        } else {
            initServicesAndOpenMain()
        }
    }

    fun startProgressAnimation() {
        if (progressStarted) return
        progressStarted = true

        // Swaps the indeterminate spinner for the determinate bar and its percentage label, which
        // onCreate had made INVISIBLE.
        with(binding) {
            loadingBar.visibility = View.GONE
            progressText.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }

        val animator = ValueAnimator.ofFloat(0f, 100f)
        progressAnimator = animator
        animator.apply {
            // Example: a user who has not purchased, is online and has the splash interstitial
            // enabled gets 20000 ms. A purchaser, an offline user or anyone with the flag off gets
            // 4000 ms.
            duration =
                if (!pref.isAppPurchased() && AppState.splashInterEnable && internetController.isOnline()) 20_000L else 4_000L
            addUpdateListener(ProgressAnimationListener(0, this@SplashAppActivity, binding))
            start()
        }
        // The end hook is attached after start, but it still fires because a ValueAnimator reports
        // its end asynchronously.
        onProgressStarted()

        // The preference defaults to true, so a missing key counts as a first launch and the
        // native ad is preloaded.
        if ((pref.target as SharedPreferences).getBoolean("IS_FIRST_TIME_KEY", true)) {
            preLoad.loadAd(mContext, AppState.languagesNativeEnable, "COMMON_NATIVE_KEY")
        }

        // Start the splash ad: arm the timeout, then load when ads are allowed and the device is online
        val controller = getSplashController()
        val activity = mContext
        val adEnabled = AppState.splashInterEnable
        // The fallback listener and the timeout task are installed before any load. canRequest is
        // cleared so the branch below arms the timeout exactly once.
        controller.fallbackListener = ContinuationListener(10, this)
        controller.pending = true
        controller.dialog = null
        controller.canRequest = false
        controller.timeoutRunnable = SplashControllerTask(controller, 0)
        try {
            val isPremium = controller.storage.isAppPurchased()
            val handler = controller.handler
            // Three outcomes. Ads allowed and online: arm the timeout, then load. Ads allowed but
            // offline: post task 1 after 3 s. Ads not allowed: post task 2 after 3 s.
            if (!isPremium && adEnabled && controller.mConsent.canRequestAds()) {
                if (!controller.internetController.isOnline()) {
                    handler.postDelayed(SplashControllerTask(controller, 1), 3000L)
                } else {
                    if (!controller.canRequest) {
                        controller.canRequest = true
                        controller.timeoutRunnable?.let {
                            // splashTime is in seconds; for example, 8 becomes an 8000 ms delay.
                            handler.postDelayed(it, (AppState.splashTime * 1000).toLong())
                        }
                    }
                    controller.loadAd(activity)
                }
            } else {
                handler.postDelayed(SplashControllerTask(controller, 2), 3000L)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The splash leaves once its bar is full: a fallback that came while the bar was still running
     * (ad failed, timed out or not allowed) is run again when the bar ends.
     */
    fun onProgressStarted() {
        progressAnimator?.doOnEnd {
            if (isPendingNavigation) getSplashController().fallbackListener?.onFallback()
        }
    }

    /**
     * The flag on AppClass lives on the application object, so a recreated splash screen does not
     * subscribe to Firebase or initialise it again. If the remote config fetch throws at once, the
     * bar is started here instead of after the fetch.
     */
    fun initServicesAndOpenMain() {
        if (servicesInitialized) return
        servicesInitialized = true

        with(AppClass.appContext as AppClass) {
            if (!firebaseInitialized) {
                firebaseInitialized = true
                // Kept in a try of its own so a Firebase failure does not stop the lifecycle
                // callback registration below.
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(packageName)
                    FirebaseCrashlytics.getInstance().sendUnsentReports()
                    FirebaseApp.initializeApp(this)
                } catch (_: Exception) {
                }

                try {
                    registerActivityLifecycleCallbacks(this)
                } catch (_: Exception) {
                }
            }
        }

        try {
            AppUtils.fetchRemoteConfig(MultiTypeHandler(9, this))
        } catch (_: Exception) {
            startProgressAnimation()
        }
    }

    override fun setUpScreen() {}

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so it is already in place while the base class's onCreate
        // runs.
        screenName = "SplashActivity"
        super.onCreate(bundle)
        enableEdgeToEdge()

        // Each required child is looked up in turn. missingId holds the latest ID tried, so the
        // exception at the end names the first view that was not found.
        val view = layoutInflater.inflate(2131558443, null, false)
        var missingId = 2131361919
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131361919) != null) {
            missingId = 2131362099
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, 2131362099)
            if (loadingView != null) {
                val root = view as ConstraintLayout
                val progressView = ViewBindings.findChildViewById<ProgressBar>(view, 2131362430)
                if (progressView != null) {
                    val progressLabel = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362431)
                    if (progressLabel != null) {
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362540) != null) {
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362553) != null) {
                                // Only the root, spinner, bar and label are kept; the animation
                                // view and the two text views are just checked for presence.
                                binding = ProgressBinding(root, loadingView, progressView, progressLabel)
                                setContentView(root)

                                // Launched on the billing manager's own scope rather than on
                                // lifecycleScope.
                                purchaseHelper.coroutineScope.launch { purchaseHelper.startConnection() }

                                with(binding) {
                                    AppUtils.setVisible(loadingBar, true)
                                    listOf<View>(progressBar, progressText)
                                        .forEach { it.visibility = View.INVISIBLE }
                                }

                                AppUtils.logAnalyticsEvent(this, "Splash_Screen")

                                // Resets the controller so this screen starts with no dialog, no
                                // fallback listener, no armed request and ads not disabled.
                                with(getSplashController()) {
                                    dialog = null
                                    fallbackListener = null
                                    canRequest = false
                                    disabled = false
                                }
                                pref.saveInt(-1, "MAIN_INTER_KEY")

                                if (!updateChecked) {
                                    updateChecked = true
                                    // Offline users skip the update query. Online users continue
                                    // through the update task's success, failure or cancel
                                    // handlers.
                                    if (!internetController.isOnline()) {
                                        initServicesAndOpenMain()
                                    } else {
                                        Log.d("cvv", "checkAppUpdate")
                                        appUpdateManager = AppUpdateManagerFactory.create(this)
                                        appUpdateManager?.appUpdateInfo?.let { task ->
                                            task.addOnSuccessListener(MixedCallbackHandler(0, ResultHandler(1, this)))
                                            task.addOnFailureListener(SplashCallback(this))
                                            task.addOnCanceledListener(SplashCallback(this))
                                        }
                                    }
                                }
                                // Returning here skips the throw below, which is reached only when
                                // a lookup failed.
                                return
                            }
                            missingId = 2131362553
                        } else {
                            missingId = 2131362540
                        }
                    } else {
                        missingId = 2131362431
                    }
                } else {
                    missingId = 2131362430
                }
            }
        }
        // getResourceName gives the package:type/entry form, which makes the missing view
        // identifiable in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        with(getSplashController()) {
            // The timeout is cancelled only when it was armed, so no posted runnable outlives the
            // activity.
            if (canRequest) cancelTimeout()
        }

        appUpdateManager?.unregisterListener(updateListener)
        super.onDestroy()
    }

    override fun onPause() {
        // Marks the controller disabled so onResume knows ads were interrupted, and holds the bar
        // at its current value.
        if (servicesInitialized && !stopped) {
            with(getSplashController()) { disabled = true }
            progressAnimator?.takeIf { it.isRunning }?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!servicesInitialized || stopped) return

        if (!animatorLocked) {
            progressAnimator?.takeIf { it.isPaused }?.resume()
        }

        // A controller disabled by onPause is re-enabled. If no request was armed, WrappedRunnable
        // is posted after 1000 ms.
        with(getSplashController()) {
            if (disabled) {
                disabled = false
                if (!canRequest) {
                    handler.postDelayed(WrappedRunnable(24, this, this@SplashAppActivity), 1000L)
                }
            }
        }
    }
}

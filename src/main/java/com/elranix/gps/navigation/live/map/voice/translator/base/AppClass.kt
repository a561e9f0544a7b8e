/*
 * Sets up the process: LocaleHelper's locale is applied to the base context, initDependencies
 * takes preferences and both app-open ad objects from the component, and onCreate stores the
 * preference's app language in AppState. The class is its own activity lifecycle callback. Once
 * initOnce registers it, the callback tracks the current activity and writes pause and
 * ad-eligibility flags into AppState. loadAppOpenAd then hooks one of the two ad objects to the
 * process lifecycle, so initDependencies must run first.
 */
package com.elranix.gps.navigation.live.map.voice.translator.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import ads.appopen.AppOpenManager
import ads.appopen.AppOpenStartupController
import app.adapter.MultiTypeHandler
import app.location.AppComponentImpl
import app.wrap.ActionAdapter
import app.component.ComponentProvider
import app.locale.LocaleHelper
import app.managers.ComponentManager
import config.AppState
import androidx.lifecycle.ProcessLifecycleOwner

class AppClass : Application(), Application.ActivityLifecycleCallbacks, ComponentProvider {

    companion object {
        /**
         * Assigned in onCreate; being lateinit, any read before that throws.
         */
        lateinit var appContext: Context
    }

    // Builds the application component on first request
    private val componentManager = ComponentManager(ActionAdapter(26, this))

    lateinit var mySharedPreference: MultiTypeHandler
    var isReady = false
    var firebaseInitialized = false
    /**
     * Set before any observer is attached, so loadAppOpenAd does its work at most once per
     * process, even if attaching throws.
     */
    var isAppOpenStarted = false
    var isAppInForeground = false

    var currentActivity: Activity? = null
    private var initialized = false

    var adsManager: AppOpenManager? = null
    var startupAdController: AppOpenStartupController? = null

    override fun attachBaseContext(base: Context?) {
        // A null base passes through unchanged; otherwise LocaleHelper's result becomes the base
        // context.
        if (base == null)
            super.attachBaseContext(base)
        else
            super.attachBaseContext(LocaleHelper.applyLocale(base))
    }

    override fun getComponent(): Any {
        return componentManager.getComponent()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A screen destroyed after the next one started (a finished splash) leaves that one current.
        if (currentActivity === activity) currentActivity = null
        // Any destroyed activity turns the ad flag back on, even a splash or ad screen.
        AppState.shouldShowAppOpenAd = true
    }

    override fun onActivityPaused(activity: Activity) {
        AppState.isPaused = true
    }

    override fun onActivityResumed(activity: Activity) {
        this.currentActivity = activity
        AppState.isPaused = false
        // Example: resuming SplashAppActivity or an AdActivity gives false, and resuming any other
        // activity gives true.
        AppState.shouldShowAppOpenAd = activity !is AdActivity && activity !is SplashAppActivity
    }

    override fun onActivityStarted(activity: Activity) {
        this.currentActivity = activity
        AppState.shouldShowAppOpenAd = activity !is AdActivity && activity !is SplashAppActivity
    }

    override fun onCreate() {
        // Must come first: it calls super.onCreate and assigns mySharedPreference, which the
        // language lookup two lines down reads.
        initDependencies()
        appContext = applicationContext
        AppState.appLanguage = mySharedPreference.getAppLanguage()
    }

    fun initDependencies() {
        if (!initialized) {
            initialized = true
            val componentNew = componentManager.getComponent() as AppComponentImpl
            mySharedPreference = componentNew.getPreferences()
            adsManager = componentNew.appOpenProvider.get() as AppOpenManager
            startupAdController = componentNew.appOpenStartupController.get() as AppOpenStartupController
        }
        super.onCreate()
    }

    /**
     * The other version's splash start: registers this application's activity callbacks once per process (the same
     * flag as the main splash's service start).
     */
    fun initOnce() {
        if (!firebaseInitialized) {
            firebaseInitialized = true
            // Until this runs, none of the lifecycle callbacks fire, so currentActivity stays null
            // and AppState's pause and ad flags are left alone.
            registerActivityLifecycleCallbacks(this)
        }
    }

    /** Registers the app-open ad once per process, unless the app is purchased (both versions' home screens). */
    fun loadAppOpenAd() {
        val app = this
        if (!app.mySharedPreference.isAppPurchased() && AppState.openAdEnable && !app.isAppOpenStarted) {
            app.isAppOpenStarted = true
            // showInstantOpen picks the startup controller, which is only observed; otherwise the
            // open manager is observed and also asked to load an ad at once.
            if (AppState.showInstantOpen) {
                val instantOpenAdController = app.startupAdController!!
                instantOpenAdController.appClass = app
                try {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(instantOpenAdController)
                } catch (e: Exception) {
                    // Failures are only printed, and the caller is not told.
                    e.printStackTrace()
                }
            } else {
                val appOpenManager = app.adsManager!!
                appOpenManager.appClass = app
                try {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
                    if (AppState.openAdEnable) {
                        appOpenManager.loadAd()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

}

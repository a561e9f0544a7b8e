/*
 * Extends the ad screen base with the hooks and service accessors its subclasses call. Each
 * service accessor casts getComponent() to ActivityScopeComponent and takes the service from its
 * parent component's provider, so getComponent() must return that type before any of them is used.
 * The splash ad manager is built once, on the first splashAdManager() call, and shared afterwards.
 * handler() builds a new Handler on the main looper on every call, and closeScreen, setupViews and
 * prepareLoading are overridable hooks.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import ads.SplashAdManager
import ads.controller.InterstitialController
import ads.controller.SplashAdController
import android.os.Handler
import android.os.Looper
import app.ads.controller.BaseAdActivity
import app.ads.controller.NativeAdCoordinator
import app.location.ActivityScopeComponent
import com.bumptech.glide.RequestManager

/**
 * Base of the other version's splash and speedometer screens: the main version's ad screen base under the name
 * these screens use.
 */
abstract class BaseActivity : BaseAdActivity() {

    /** The screen's own close step; by default it closes the screen. */
    open fun closeScreen() {
        finish()
    }

    // Splash: the main version's ad controllers and image loader, from the app graph.
    private val splashAds by lazy { SplashAdManager((getComponent() as ActivityScopeComponent).parent.splashAdController.get() as SplashAdController) }

    open fun setupViews() {}

    /** Nothing to set up before the splash loads: the app graph builds the main version's ad controllers. */
    fun prepareLoading() {}

    fun handler(): Handler = Handler(Looper.getMainLooper())

    fun glide(): RequestManager = (getComponent() as ActivityScopeComponent).parent.glideRequests.get() as RequestManager

    fun nativeAdLoader(): NativeAdCoordinator = (getComponent() as ActivityScopeComponent).parent.nativeAdCoordinator.get() as NativeAdCoordinator

    fun interstitialAdLoader(): InterstitialController = (getComponent() as ActivityScopeComponent).parent.interstitialController.get() as InterstitialController

    fun splashAdManager(): SplashAdManager = splashAds
}

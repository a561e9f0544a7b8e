/*
 * Application class that follows the foreground screen through activity lifecycle callbacks and
 * mirrors it into state.ActivityState as a paused flag and an ads-allowed flag. It also guards
 * one-time work (app setup, network monitoring, the app-open ad request) with boolean flags. The
 * routePref, networkMonitoringUtil and appOpenManager getters throw while their field is still
 * null. onCreate already calls getRoutePref, so routePref must be set by then.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.PrivacyPolicyActivity;
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SplashScreenActivity;

import appopen.AppOpenManager;
import utils.AdConfig;
import utils.ThemeUtils;

public final class RouteApplication extends BaseRouteApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Static accessor for appContext; it returns null until onCreate has run.
     */
    public static final Companion Companion = new Companion();
    
    public static Context appContext;
    /**
     * The activity most recently started or resumed; it is cleared only when that same activity is
     * destroyed.
     */
    public Activity currentActivity;
    public network.NetworkMonitoringUtil networkMonitoringUtil;
    public RoutePreferences routePref;
    public AppOpenManager appOpenManager;

    /**
     * Each of these flags is set before its work runs, so a step that throws is not attempted
     * again in this process.
     */
    public boolean initialized;
    public boolean appOpenAdRequested;

    public boolean networkMonitoringStarted;

    public static Context getAppContext() {
        return appContext;
    }

    public final Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Fails fast with IllegalStateException rather than handing a null to callers.
     */
    public final RoutePreferences getRoutePref() {
        RoutePreferences savedPref = routePref;
        if (savedPref == null) {
            throw new IllegalStateException("routePref has not been initialized");
        }
        return savedPref;
    }

    public final network.NetworkMonitoringUtil getNetworkMonitoringUtil() {
        network.NetworkMonitoringUtil networkMonitoringService = networkMonitoringUtil;
        if (networkMonitoringService == null) {
            throw new IllegalStateException("mNetworkMonitoringUtil has not been initialized");
        }
        return networkMonitoringService;
    }

    public final AppOpenManager getAppOpenManager() {
        AppOpenManager savedManager = appOpenManager;
        if (savedManager == null) {
            throw new IllegalStateException("appOpenManager has not been initialized");
        }
        return savedManager;
    }

    public final void updateScreenState() {
        // Ads are allowed on any screen except splash, the ad screen and the privacy policy; a
        // null currentActivity also yields true, because instanceof is false for null.
        boolean adsAllowed = !(currentActivity instanceof SplashScreenActivity) && !(currentActivity instanceof AdActivity) && !(currentActivity instanceof PrivacyPolicyActivity);
        state.ActivityState.instance.setAdsAllowed(adsAllowed);
    }

    public final void initOnce() {
        if (initialized) {
            return;
        }

        // Set first, so a second call returns at once even if a later step threw.
        initialized = true;
        AppUtils.initialize();
        // Without this registration none of the callbacks below fire and ActivityState is never
        // updated.
        registerLifecycleCallbacks();

        try {
            utils.FontHelper.instance.setFont(this, "montserrat_light.otf");
        } catch (Exception ex) {
        }

        try {
            // Startup failures are swallowed, so a broken initializer does not stop the app from
            // launching.
            startup.StartupInitializer.initialize(this);
        } catch (Exception ignored) {}
    }

    public final void startNetworkMonitoring() {
        try {
            if (!networkMonitoringStarted) {
                networkMonitoringStarted = true;
                getNetworkMonitoringUtil().start();
                getNetworkMonitoringUtil().startListening();
            }
        } catch (Exception ignored) {}
    }

    public final void loadAppOpenAd() {
        // All three must hold. With "key-ads_free" true, or app-open ads disabled in AdConfig, no
        // ad is requested, and the flag limits it to one loadAd call per process.
        if (!getRoutePref().getBoolean("key-ads_free") && AdConfig.isAppOpenEnabled && !appOpenAdRequested) {
            appOpenAdRequested = true;
            getAppOpenManager().loadAd(this);
        }
    }

    public final void registerLifecycleCallbacks() {
        try {
            registerActivityLifecycleCallbacks(this);
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Reading the saved theme before any screen is created lets the first activity start with
        // the chosen theme.
        ThemeUtils.applyPreference(getRoutePref().getSavedTheme());
    }

    @Override
    public void onActivityCreated(Activity lifecycleActivity, Bundle stateBundle) {
    }

    @Override
    public void onActivityDestroyed(Activity lifecycleActivity) {
        // A screen destroyed after the next one started (a finished splash) changes nothing.
        if (currentActivity != lifecycleActivity) {
            return;
        }
        currentActivity = null;
        // Once the tracked screen is gone, nothing is in front, so ads are disallowed and the
        // paused flag is reset.
        state.ActivityState.instance.setAdsAllowed(false);
        state.ActivityState.instance.setPaused(false);
    }

    @Override
    public void onActivityPaused(Activity lifecycleActivity) {
        // Set for any activity, not only the tracked one; the next start or resume clears it
        // again.
        state.ActivityState.instance.setPaused(true);
    }

    @Override
    public void onActivityResumed(Activity lifecycleActivity) {
        // Resume repeats what onActivityStarted does, so the state also recovers when a screen
        // comes back without a new start.
        currentActivity = lifecycleActivity;
        state.ActivityState.instance.setPaused(false);

        updateScreenState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity lifecycleActivity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity lifecycleActivity) {
        state.ActivityState.instance.setPaused(false);
        // A new screen takes ownership here before the old one is destroyed. For example, going
        // from splash to main sets currentActivity to main, so the later destruction of splash is
        // ignored by the check in onActivityDestroyed.
        currentActivity = lifecycleActivity;
        updateScreenState();
    }

    @Override
    public void onActivityStopped(Activity lifecycleActivity) {
    }

    public static final class Companion {
        public final Context getContext() {
            return RouteApplication.getAppContext();
        }

        public Companion() {
        }
    }
}

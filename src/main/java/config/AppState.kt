package config

/**
 * Process-wide flags: the remote-config values that AppUtils.applyRemoteConfig writes (their keys in
 * capitals beside them) and the app's own ad and lifecycle state. Callers that read a flag under
 * another name (RemoteFlags, app.config / state / utils.AppState) read these.
 */
object AppState {
    // Remote config: numbers
    var interLoadingTime: Long = 1L          // INTER_LOADING_TIME, seconds of the loading dialog
    var splashTime: Long = 15L               // SPLASH_TIME, seconds the splash waits for its ad
    var openAdTime: Long = 10L               // OPEN_AD_TIME, seconds the app-open ad may load
    var mainInterCounter: Long = 2L          // MAIN_INTER_COUNTER

    // Remote config: switches
    var isInterLoadingEnabled = true         // IS_INTER_LOADING_ENABLED
    var splashInterEnable = true             // SPLASH_INTER_ENABLE
    var openAdEnable = true                  // OPEN_AD_ENABLE
    var showInstantOpen = false              // SHOW_INSTANT_OPEN
    var isMainInterEnable = true             // IS_MAIN_INTER_ENABLE
    var exitNativeEnable = true              // EXIT_NATIVE_ENABLE
    var languagesNativeEnable = true         // LANGUAGES_NATIVE_ENABLE
    var mainNativeEnable = true              // MAIN_NATIVE_ENABLE
    var compassNativeEnable = true           // COMPASS_NATIVE_ENABLE
    var historyNativeEnable = true           // HISTORY_NATIVE_ENABLE
    var transHistoryNativeEnable = true      // TRANS_HISTORY_NATIVE_ENABLE
    var emergencyNativeEnable = true         // EMERGENCY_NATIVE_ENABLE
    var drivingNativeEnable = true           // DRIVING_NATIVE_ENABLE
    var translatorNativeEnable = true        // TRANSLATOR_NATIVE_ENABLE
    var weatherNativeEnable = true           // WEATHER_NATIVE_ENABLE
    var boardingNativeEnable = true          // BOARDING_NATIVE_ENABLE
    var weatherCollapsibleEnabled = true     // WEATHER_COLLAPSIBLE_ENABLED
    var routeCollapsibleEnabled = true       // ROUTE_COLLAPSIBLE_ENABLED
    var speedCollapsibleEnabled = true       // SPEED_COLLAPSIBLE_ENABLED
    var areaCollapsibleEnabled = true        // AREA_COLLAPSIBLE_ENABLED
    var locationCollapsibleEnabled = true    // LOCATION_COLLAPSIBLE_ENABLED

    // App state
    var appLanguage = "en"
    var isPaused = false
    var shouldShowAppOpenAd = true
    var isAppOpenShowing = false
    var isAdShowing = false
    var skipNextAppOpen = false
    var adsBlocked = false
    var adsOnHold = false
    var showLoadingDialog = true
    var resumeAdEnabled = true

    // The other version's route finder and emergency screens: true while the screen with its native ad is shown
    @JvmField var adScreenActive = false
    @JvmField var emergencyAdVisible = false
    // The other version's home (route_screens.MainActivity): its interstitial gate before a screen opens, and
    // whether an interstitial was shown there already in this process.
    @JvmField var routeInterEnabled = true
    @JvmField var routeInterShown = false
}

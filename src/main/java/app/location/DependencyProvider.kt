/*
 * Builds the object for one numbered binding of AppComponentImpl: get() switches on the index
 * given at construction and constructs or looks up the object afresh on each call, relying on the
 * component's DoubleCheck wrappers to call it once per binding. Dependencies are fetched through
 * the component's fields, so resolving one binding can recursively build others. For example, 16
 * pulls 15, which pulls 1, which pulls 2 (then 3) and 4. Context-based cases read the application
 * from the module and pass it through Preconditions.checkNotNullFromProvides, which throws on
 * null. An index outside 0 to 29 throws AssertionError.
 */
package app.location

import android.hardware.SensorManager
import android.location.Geocoder
import android.net.ConnectivityManager
import androidx.room.Room
import com.bumptech.glide.Glide
import dagger.internal.Preconditions
import javax.inject.Provider
import app.ads.controller.NativeAdCoordinator
import app.ads.controller.NativeAdLoader
import ads.appopen.AppOpenManager
import ads.appopen.AppOpenStartupController
import ads.controller.InterstitialController
import ads.controller.SplashAdController
import app.consent.ConsentManager
import app.dao.AreaDao
import app.dao.TranslationDao
import app.location2.AreaRepository
import app.location2.LocationTracker
import app.location2.RepositoryHolder
import app.speech.ConnectivityChecker
import app.speech.MapController
import app.speech.SpeechPlayer
import app.billing.BillingManager
import app.ui2.CameraBinder
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB.RoomDBClass
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import translator.TranslatorRepository
import translator.UrlFetcher

class DependencyProvider : Provider<Any> {

    /**
     * Used to resolve other bindings lazily at get() time rather than at construction.
     */
    val component: AppComponentImpl
    /**
     * Must equal the index the component used for the field that holds this provider, or get()
     * builds the wrong type.
     */
    val index: Int

    constructor(component: AppComponentImpl, index: Int) {
        this.component = component
        this.index = index
    }

    override fun get(): Any {
        val component = component
        val index = index
        when (index) {
            0 -> {
                // The cast throws ClassCastException if the module holds any application object
                // other than AppClass.
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val sharedPreferences =
                    app.getSharedPreferences(app.getString(R.string.app_name), 0)
                return sharedPreferences
            }
            1 -> {
                // getPreferences is not cached, so each consumer gets its own MultiTypeHandler
                // around the same SharedPreferences.
                val preferences = component.getPreferences()
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                return AppOpenManager(adConsent, preferences, connectivityChecker)
            }
            2 -> {
                val connectivityManager =
                    component.connectivityManager.get() as ConnectivityManager
                return ConnectivityChecker(connectivityManager)
            }
            3 -> {
                val appContext = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(appContext)
                val connectivityManager =
                    appContext.getSystemService("connectivity") as ConnectivityManager
                return connectivityManager
            }
            4 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return ConsentManager(app)
            }
            5 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                // appOpenProvider is cached, so this controller and SplashAdController (15)
                // receive the same AppOpenManager instance.
                val appOpenAds = component.appOpenProvider.get() as AppOpenManager
                return AppOpenStartupController(
                    connectivityChecker,
                    preferences,
                    adConsent,
                    appOpenAds
                )
            }
            6 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                return NativeAdCoordinator(adConsent, preferences, connectivityChecker)
            }
            7 -> {
                // Resolving the map controller first builds the location tracker and, through it,
                // bindings 9 to 11.
                val locationTracker = component.locationTracker.get() as LocationTracker
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return MapController(locationTracker, app)
            }
            8 -> {
                val locationClient = component.locationClient.get() as FusedLocationProviderClient
                val locationRequest = component.locationRequest.get() as LocationRequest
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val geocoder = component.geocoder.get() as Geocoder
                return LocationTracker(locationClient, locationRequest, app, geocoder)
            }
            9 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return LocationServices.getFusedLocationProviderClient(app)
            }
            10 -> {
                // High accuracy with a 0 ms interval: the same shape as the request in
                // LocationActivity.requestLocationSettings, with 0 in place of its 1000 ms values
                // and no minimum distance.
                return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build()
            }
            11 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                // The locale is read once, when this binding is first resolved, so a later locale
                // change does not reach the cached geocoder.
                return Geocoder(app, Locale.getDefault())
            }
            12 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                return NativeAdLoader(adConsent, preferences, connectivityChecker)
            }
            13 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                // The IO scope from binding 14 is cached, so BillingManager and SpeechPlayer (17)
                // share one scope, and cancelling it stops the coroutines of both.
                val coroutineScope = component.coroutineScope.get() as CoroutineScope
                return BillingManager(app, connectivityChecker, preferences, coroutineScope)
            }
            14 -> {
                // With no Job given, CoroutineScope adds a plain Job, so one failing child
                // coroutine cancels the whole scope and its other coroutines.
                val scope = CoroutineScope(Dispatchers.IO)
                Preconditions.checkNotNullFromProvides(scope)
                return scope
            }
            15 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                val appOpenAds = component.appOpenProvider.get() as AppOpenManager
                return SplashAdController(
                    connectivityChecker,
                    preferences,
                    adConsent,
                    appOpenAds
                )
            }
            16 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val adConsent = component.consentManagerProvider.get() as ConsentManager
                // Resolving this binding first also builds binding 15 and, through it, the shared
                // AppOpenManager.
                val splashAdController = component.splashAdController.get() as SplashAdController
                return InterstitialController(
                    connectivityChecker,
                    preferences,
                    adConsent,
                    splashAdController
                )
            }
            17 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val coroutineScope = component.coroutineScope.get() as CoroutineScope
                return SpeechPlayer(app, coroutineScope)
            }
            // CameraBinder and UrlFetcher (27) take no arguments; only the DoubleCheck wrapping on
            // their fields makes them singletons.
            18 -> return CameraBinder()
            19 -> {
                val appContext = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(appContext)
                // Glide.with on the application context returns a RequestManager tied to the
                // application lifecycle rather than to any activity.
                val glideRequests = Glide.with(appContext)
                return glideRequests
            }
            20 -> {
                val areaDao = component.areaDaoProvider.get() as AreaDao
                return AreaRepository(areaDao)
            }
            21 -> {
                val roomDatabase = component.roomDatabase.get() as RoomDBClass
                val databaseDAO = roomDatabase.areaDao()
                // A null DAO makes injection throw here rather than failing later at first use.
                Preconditions.checkNotNullFromProvides(databaseDAO)
                return databaseDAO
            }
            22 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                // Renaming "app_database" would make the app start on a new, empty database file.
                val roomDatabase = Room.databaseBuilder(
                    app,
                    RoomDBClass::class.java,
                    "app_database"
                ).build()
                return roomDatabase
            }
            23 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return LocationServices.getFusedOrientationProviderClient(app)
            }
            24 -> {
                return DeviceOrientationRequest.Builder(20000L).build()
            }
            25 -> {
                val app = component.module.appInstance as AppClass
                Preconditions.checkNotNullFromProvides(app)
                // The string "sensor" equals Context.SENSOR_SERVICE.
                val sensorManager = app.getSystemService("sensor") as SensorManager
                return sensorManager
            }
            26 -> {
                // The urlFetcherProvider binding yields a UrlFetcher (index 27).
                val urlFetcher = component.urlFetcherProvider.get() as UrlFetcher
                return TranslatorRepository(urlFetcher)
            }
            27 -> return UrlFetcher()
            28 -> {
                // The translation DAO comes from binding 29, which shares the database of binding
                // 22.
                val historyDao = component.translationDaoProvider.get() as TranslationDao
                return RepositoryHolder(historyDao)
            }
            29 -> {
                val roomDatabase = component.roomDatabase.get() as RoomDBClass
                // Same database binding as the area DAO above.
                val historyDao = roomDatabase.translationDao()
                Preconditions.checkNotNullFromProvides(historyDao)
                return historyDao
            }
            else -> throw AssertionError(index)
        }
    }
}

package app.location

import android.hardware.SensorManager
import android.location.Geocoder
import android.net.ConnectivityManager
import android.os.WorkSource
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
import app.data.LocalDataSource
import app.db.ContactDao
import app.db.RecentDao
import app.location2.ContactRepository
import app.location2.LocationTracker
import app.location2.RepositoryHolder
import app.speech.ConnectivityChecker
import app.speech.MapController
import app.speech.SpeechPlayer
import app.billing.BillingManager
import app.ui2.CameraBinder
import com.google.android.gms.location.LocationRequest
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB.RoomDBClass
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import translator.TranslatorRepository
import translator.UrlFetcher

/**
 * One provider per binding index. get() builds a new object on each call. Whether a result is
 * shared depends on how AppComponentImpl wraps the provider. Indices outside 0 to 29 throw
 * AssertionError.
 */
class DependencyProvider : Provider<Any> {

    val component: AppComponentImpl
    val index: Int

    constructor(component: AppComponentImpl, index: Int) {
        this.component = component
        this.index = index
    }

    override fun get(): Any {
        // Read once here and used by indices 9 and 23.
        val apiOptions = s3.b_2.a
        val component = component
        val index = index
        when (index) {
            0 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val sharedPreferences =
                    app.getSharedPreferences(app.getString(R.string.app_name), 0)
                return sharedPreferences
            }
            1 -> {
                // Dependencies read through component fields resolve via their own providers, so
                // their sharing follows AppComponentImpl's wrapping.
                val preferences = component.getPreferences()
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val localDataSource = component.localDataSource.get() as LocalDataSource
                return AppOpenManager(localDataSource, preferences, connectivityChecker)
            }
            2 -> {
                val connectivityManager =
                    component.connectivityManager.get() as ConnectivityManager
                return ConnectivityChecker(connectivityManager)
            }
            3 -> {
                val appContext = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(appContext)
                val connectivityManager =
                    appContext.getSystemService("connectivity") as ConnectivityManager
                return connectivityManager
            }
            4 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return LocalDataSource(app)
            }
            5 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val localDataSource = component.localDataSource.get() as LocalDataSource
                val repository = component.repository.get() as AppOpenManager
                return AppOpenStartupController(
                    connectivityChecker,
                    preferences,
                    localDataSource,
                    repository
                )
            }
            6 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val localDataSource = component.localDataSource.get() as LocalDataSource
                return NativeAdCoordinator(localDataSource, preferences, connectivityChecker)
            }
            7 -> {
                val locationTracker = component.locationTracker.get() as LocationTracker
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return MapController(locationTracker, app)
            }
            8 -> {
                // Depends on bindings 9, 10 and 11.
                val locationClient = component.locationClient.get() as J3.a_2
                val locationRequest = component.locationRequest.get() as LocationRequest
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val geocoder = component.geocoder.get() as Geocoder
                return LocationTracker(locationClient, locationRequest, app, geocoder)
            }
            9 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return J3.a_2(
                    app,
                    null,
                    J3.a_2.e0,
                    apiOptions,
                    s3.d_2.b
                )
            }
            10 -> {
                N3.n_2.a(100)
                // max(0, 0) = 0. This request has the same shape as the one in
                // LocationActivity.requestLocationSettings, with 0 in place of its 1000 ms values
                // and 0f in place of 10.0f.
                val maxDelayMillis = Math.max(0L, 0L)
                return LocationRequest(
                    100,
                    0L,
                    0L,
                    maxDelayMillis,
                    Long.MAX_VALUE,
                    Long.MAX_VALUE,
                    Int.MAX_VALUE,
                    0f,
                    true,
                    0L,
                    0,
                    0,
                    false,
                    WorkSource(null),
                    null
                )
            }
            11 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                // The locale is read when this runs. A cached Geocoder keeps that locale after a
                // change.
                return Geocoder(app, Locale.getDefault())
            }
            12 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val localDataSource = component.localDataSource.get() as LocalDataSource
                return NativeAdLoader(localDataSource, preferences, connectivityChecker)
            }
            13 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val coroutineScope = component.coroutineScope.get() as CoroutineScope
                return BillingManager(app, connectivityChecker, preferences, coroutineScope)
            }
            14 -> {
                // A new scope on Dispatchers.IO on each call. BillingManager and SpeechPlayer both
                // read it through component.coroutineScope, so they share it only if that binding
                // is cached.
                val scope = CoroutineScope(Dispatchers.IO)
                Preconditions.checkNotNullFromProvides(scope)
                return scope
            }
            15 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val localDataSource = component.localDataSource.get() as LocalDataSource
                val repository = component.repository.get() as AppOpenManager
                return SplashAdController(
                    connectivityChecker,
                    preferences,
                    localDataSource,
                    repository
                )
            }
            16 -> {
                val connectivityChecker =
                    component.networkChecker.get() as ConnectivityChecker
                val preferences = component.getPreferences()
                val localDataSource = component.localDataSource.get() as LocalDataSource
                val splashAdController = component.splashAdController.get() as SplashAdController
                return InterstitialController(
                    connectivityChecker,
                    preferences,
                    localDataSource,
                    splashAdController
                )
            }
            17 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val coroutineScope = component.coroutineScope.get() as CoroutineScope
                return SpeechPlayer(app, coroutineScope)
            }
            18 -> return CameraBinder()
            19 -> {
                val appContext = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(appContext)
                val glideRequests = Glide.with(appContext)
                return glideRequests
            }
            20 -> {
                val contactDao = component.contactDao.get() as ContactDao
                return ContactRepository(contactDao)
            }
            21 -> {
                val roomDatabase = component.roomDatabase.get() as RoomDBClass
                // The DAO comes from the RoomDBClass binding, so it uses whatever database
                // instance that binding yields.
                val databaseDAO = roomDatabase.contactDao()
                Preconditions.checkNotNullFromProvides(databaseDAO)
                return databaseDAO
            }
            22 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                // Database file "app_database". Changing the name opens a new, empty database.
                val roomDatabase = Room.databaseBuilder(
                    app,
                    RoomDBClass::class.java,
                    "app_database"
                ).build()
                return roomDatabase
            }
            23 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                return J3.c_2(
                    app,
                    null,
                    J3.a_2.e0,
                    apiOptions,
                    s3.d_2.b
                )
            }
            24 -> {
                val identityString = StringBuilder(
                    20000L.toString().length + 102
                )
                val c = N3.c_2(20000L, false)
                return c
            }
            25 -> {
                val app = component.module.X as AppClass
                Preconditions.checkNotNullFromProvides(app)
                val sensorManager = app.getSystemService("sensor") as SensorManager
                return sensorManager
            }
            26 -> {
                // The httpClient binding yields a UrlFetcher (index 27).
                val urlFetcher = component.httpClient.get() as UrlFetcher
                return TranslatorRepository(urlFetcher)
            }
            27 -> return UrlFetcher()
            28 -> {
                val recentDao = component.recentDao.get() as RecentDao
                return RepositoryHolder(recentDao)
            }
            29 -> {
                val roomDatabase = component.roomDatabase.get() as RoomDBClass
                // Same database binding as contactDao above.
                val recentDao = roomDatabase.recentDao()
                Preconditions.checkNotNullFromProvides(recentDao)
                return recentDao
            }
            else -> throw AssertionError(index)
        }
    }
}

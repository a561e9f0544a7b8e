/*
 * Holds the application-wide object graph. Each field is a lazily created singleton binding backed
 * by a DependencyProvider, which builds its object by index and pulls its own dependencies back
 * out of this component's fields. The DoubleCheck wrapper makes the first get() on a field build
 * the object, and every later get() returns that same instance, so each binding is built at most
 * once per component. Providers read sibling fields at get time, so the constructor must finish
 * before any get() runs. getPreferences is the one unscoped accessor and wraps the cached
 * SharedPreferences anew on every call.
 */
package app.location

import android.content.SharedPreferences
import app.adapter.MultiTypeHandler
import dagger.internal.DoubleCheck
import javax.inject.Provider

class AppComponentImpl {

    val self: AppComponentImpl = this

    /**
     * Supplies appInstance, the application object that DependencyProvider casts to AppClass for
     * every binding that needs a context.
     */
    @JvmField val module: ApplicationContextModule

    /**
     * Binding 0, the SharedPreferences behind every getPreferences() call, so all wrappers share
     * one underlying preferences file.
     */
    @JvmField val sharedPreferences: Provider<Any>

    @JvmField val connectivityManager: Provider<Any>

    @JvmField val networkChecker: Provider<Any>

    @JvmField val consentManagerProvider: Provider<Any>

    @JvmField val appOpenProvider: Provider<Any>

    @JvmField val appOpenStartupController: Provider<Any>

    @JvmField val nativeAdCoordinator: Provider<Any>

    @JvmField val locationClient: Provider<Any>

    @JvmField val locationRequest: Provider<Any>

    @JvmField val geocoder: Provider<Any>

    /**
     * locationTracker (8) is built from the client (9), request (10) and geocoder (11) bindings,
     * and mapController (7) in turn depends on locationTracker.
     */
    @JvmField val locationTracker: Provider<Any>

    @JvmField val mapController: Provider<Any>

    @JvmField val nativeAdLoader: Provider<Any>

    @JvmField val coroutineScope: Provider<Any>

    @JvmField val billingManager: Provider<Any>

    @JvmField val splashAdController: Provider<Any>

    @JvmField val interstitialController: Provider<Any>

    @JvmField val speechPlayer: Provider<Any>

    @JvmField val cameraBinder: Provider<Any>

    @JvmField val glideRequests: Provider<Any>

    /**
     * One database instance (binding 22) backs both areaDaoProvider (21) and
     * translationDaoProvider (29), because both DAOs are read from this cached field.
     */
    @JvmField val roomDatabase: Provider<Any>

    @JvmField val areaDaoProvider: Provider<Any>

    @JvmField val areaRepositoryProvider: Provider<Any>

    @JvmField val orientationClientProvider: Provider<Any>

    @JvmField val orientationRequestProvider: Provider<Any>

    @JvmField val sensorManager: Provider<Any>

    @JvmField val urlFetcherProvider: Provider<Any>

    @JvmField val translatorRepository: Provider<Any>

    @JvmField val translationDaoProvider: Provider<Any>

    @JvmField val repositoryHolder: Provider<Any>

    /**
     * Each index must match its case in DependencyProvider.get(). Field order differs from index
     * order, for example networkChecker is 2 and appOpenProvider is 1.
     */
    constructor(module: ApplicationContextModule) {
        // The constructor only creates providers and resolves none of them, so assignment order
        // need not follow dependency order. A field that a DependencyProvider reads would be null
        // only if get() ran inside this constructor.
        this.module = module
        this.sharedPreferences = DoubleCheck.provider(DependencyProvider(this, 0))
        this.connectivityManager = DoubleCheck.provider(DependencyProvider(this, 3))
        this.networkChecker = DoubleCheck.provider(DependencyProvider(this, 2))
        this.consentManagerProvider = DoubleCheck.provider(DependencyProvider(this, 4))
        this.appOpenProvider = DoubleCheck.provider(DependencyProvider(this, 1))
        this.appOpenStartupController = DoubleCheck.provider(DependencyProvider(this, 5))
        this.nativeAdCoordinator = DoubleCheck.provider(DependencyProvider(this, 6))
        this.locationClient = DoubleCheck.provider(DependencyProvider(this, 9))
        this.locationRequest = DoubleCheck.provider(DependencyProvider(this, 10))
        this.geocoder = DoubleCheck.provider(DependencyProvider(this, 11))
        this.locationTracker = DoubleCheck.provider(DependencyProvider(this, 8))
        this.mapController = DoubleCheck.provider(DependencyProvider(this, 7))
        this.nativeAdLoader = DoubleCheck.provider(DependencyProvider(this, 12))
        this.coroutineScope = DoubleCheck.provider(DependencyProvider(this, 14))
        this.billingManager = DoubleCheck.provider(DependencyProvider(this, 13))
        this.splashAdController = DoubleCheck.provider(DependencyProvider(this, 15))
        this.interstitialController = DoubleCheck.provider(DependencyProvider(this, 16))
        this.speechPlayer = DoubleCheck.provider(DependencyProvider(this, 17))
        this.cameraBinder = DoubleCheck.provider(DependencyProvider(this, 18))
        this.glideRequests = DoubleCheck.provider(DependencyProvider(this, 19))
        this.roomDatabase = DoubleCheck.provider(DependencyProvider(this, 22))
        this.areaDaoProvider = DoubleCheck.provider(DependencyProvider(this, 21))
        this.areaRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 20))
        this.orientationClientProvider = DoubleCheck.provider(DependencyProvider(this, 23))
        this.orientationRequestProvider = DoubleCheck.provider(DependencyProvider(this, 24))
        this.sensorManager = DoubleCheck.provider(DependencyProvider(this, 25))
        this.urlFetcherProvider = DoubleCheck.provider(DependencyProvider(this, 27))
        this.translatorRepository = DoubleCheck.provider(DependencyProvider(this, 26))
        this.translationDaoProvider = DoubleCheck.provider(DependencyProvider(this, 29))
        this.repositoryHolder = DoubleCheck.provider(DependencyProvider(this, 28))
    }

    /**
     * Returns a new MultiTypeHandler(22) wrapper on each call, around the SharedPreferences from binding 0.
     * Callers must not rely on the wrapper's identity.
     */
    fun getPreferences(): MultiTypeHandler {
        // The cast holds because binding 0 returns the result of getSharedPreferences.
        val preferences = this.sharedPreferences.get() as SharedPreferences
        val preferencesHolder = MultiTypeHandler(22)
        preferencesHolder.target = preferences
        return preferencesHolder
    }
}

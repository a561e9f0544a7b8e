package app.location

import android.content.SharedPreferences
import com.google.android.gms.internal.ads.Q6_2

/**
 * Holds one provider per binding. Each is built from a DependencyProvider index handled in
 * DependencyProvider.get().
 */
class AppComponentImpl : AppComponent, A6.a_2, D6.c_2, F6.a_2 {

    val self: AppComponentImpl = this

    val module: S1.d_2

    val sharedPreferences: G6.c_2

    val connectivityManager: G6.c_2

    val networkChecker: G6.c_2

    val localDataSource: G6.c_2

    val repository: G6.c_2

    val appOpenStartupController: G6.c_2

    val nativeAdCoordinator: G6.c_2

    val locationClient: G6.c_2

    val locationRequest: G6.c_2

    val geocoder: G6.c_2

    val locationTracker: G6.c_2

    val mapController: G6.c_2

    val nativeAdLoader: G6.c_2

    val coroutineScope: G6.c_2

    val billingManager: G6.c_2

    val splashAdController: G6.c_2

    val interstitialController: G6.c_2

    val speechPlayer: G6.c_2

    val cameraBinder: G6.c_2

    val glideRequests: G6.c_2

    val roomDatabase: G6.c_2

    val contactDao: G6.c_2

    val contactRepository: G6.c_2

    val locationServicesClient: G6.c_2

    val locationOptions: G6.c_2

    val sensorManager: G6.c_2

    val httpClient: G6.c_2

    val translatorRepository: G6.c_2

    val recentDao: G6.c_2

    val repositoryHolder: G6.c_2

    /**
     * Each index must match its case in DependencyProvider.get(). Field order differs from index
     * order, for example networkChecker is 2 and repository is 1.
     */
    constructor(module: S1.d_2) {
        this.module = module
        this.sharedPreferences = Q6_2.k(this, 0)
        this.connectivityManager = Q6_2.k(this, 3)
        this.networkChecker = Q6_2.k(this, 2)
        this.localDataSource = Q6_2.k(this, 4)
        this.repository = Q6_2.k(this, 1)
        this.appOpenStartupController = Q6_2.k(this, 5)
        this.nativeAdCoordinator = Q6_2.k(this, 6)
        this.locationClient = Q6_2.k(this, 9)
        this.locationRequest = Q6_2.k(this, 10)
        this.geocoder = Q6_2.k(this, 11)
        this.locationTracker = Q6_2.k(this, 8)
        this.mapController = Q6_2.k(this, 7)
        this.nativeAdLoader = Q6_2.k(this, 12)
        this.coroutineScope = Q6_2.k(this, 14)
        this.billingManager = Q6_2.k(this, 13)
        this.splashAdController = Q6_2.k(this, 15)
        this.interstitialController = Q6_2.k(this, 16)
        this.speechPlayer = Q6_2.k(this, 17)
        this.cameraBinder = Q6_2.k(this, 18)
        this.glideRequests = Q6_2.k(this, 19)
        this.roomDatabase = Q6_2.k(this, 22)
        this.contactDao = Q6_2.k(this, 21)
        this.contactRepository = Q6_2.k(this, 20)
        this.locationServicesClient = Q6_2.k(this, 23)
        this.locationOptions = Q6_2.k(this, 24)
        // The last five bindings are wrapped with G6.a_2.b around DependencyProvider directly, not
        // through Q6_2.k.
        this.sensorManager = G6.a_2.b(DependencyProvider(this, 25))
        this.httpClient = G6.a_2.b(DependencyProvider(this, 27))
        this.translatorRepository = G6.a_2.b(DependencyProvider(this, 26))
        this.recentDao = G6.a_2.b(DependencyProvider(this, 29))
        this.repositoryHolder = G6.a_2.b(DependencyProvider(this, 28))
    }

    /**
     * Returns a new h2.b_2(22) wrapper on each call, around the SharedPreferences from binding 0.
     * Callers must not rely on the wrapper's identity.
     */
    fun getPreferences(): h2.b_2 {
        val preferences = this.sharedPreferences.get() as SharedPreferences
        val preferencesHolder = h2.b_2(22)
        preferencesHolder.X = preferences
        return preferencesHolder
    }
}

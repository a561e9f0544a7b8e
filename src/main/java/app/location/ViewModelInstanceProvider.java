/*
 * Constructs view models on demand for ViewModelComponent. get() branches on the index fixed at
 * construction and builds a new instance on each call. Dependencies come from the app component's
 * providers: repositories, location tracker, coroutine scope, orientation sources and preferences.
 * Indexes 1 and 5 also use the application object held by the app component's module. Nothing is
 * cached here, so whether two view models share a dependency depends on the providers behind them.
 */
package app.location;

import android.hardware.SensorManager;

import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.FusedOrientationProviderClient;

import app.location2.AreaRepository;
import app.location2.LocationTracker;
import app.location2.RepositoryHolder;

import app.location3.LocationViewModel;

import app.area.AreaViewModel;

import app.network.WeatherApiClient;
import app.weather.WeatherViewModel;

import app.sensor.OrientationTracker;

import compass.CompassViewModel;

import translator.TranslatorRepository;
import translator.TranslatorViewModel;
import translator.TranslationHistoryViewModel;

/**
 * One provider class for six view models. The index fixed at construction chooses which one every
 * get() builds.
 */
public final class ViewModelInstanceProvider implements Provider<Object> {
    /**
     * Values 0 to 5 select a model. Other values are accepted here and fail only when get() runs.
     */
    public final int index;
    public final AppComponentImpl parent;
    /**
     * Read only by indexes 1 and 5, and only through its parent field.
     */
    public final ViewModelComponent registry;

    public ViewModelInstanceProvider(AppComponentImpl appComponentImpl, ViewModelComponent providerRegistry, int index) {
        this.parent = appComponentImpl;
        this.registry = providerRegistry;
        this.index = index;
    }

    @Override
    public final Object get() {
        Object instance;
        AppComponentImpl appComponentImpl = this.parent;
        int index = this.index;
        // Index 0 needs only the area repository, so it returns before the registry is read.
        if (index == 0) {
            return new AreaViewModel((AreaRepository) appComponentImpl.areaRepositoryProvider.get());
        }
        ViewModelComponent providerRegistry = this.registry;
        // The nested tests act as a switch. Index 1 reaches the last else and index 2 the one
        // before it. For example, index 3 passes the tests for 1 and 2 and builds
        // TranslatorViewModel.
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            // An index outside 0 to 5 fails here on the first get().
                            throw new AssertionError(index);
                        }
                        // The application is cast to AppClass, so an Application of any other
                        // class throws ClassCastException.
                        AppClass appClass = (AppClass) providerRegistry.parent.module.appInstance;
                        // The app instance is checked for null before use, here and in index 1.
                        Preconditions.checkNotNullFromProvides(appClass);
                        // A new WeatherApiClient is created for every WeatherViewModel, while the
                        // location tracker comes from the app component's provider.
                        instance = new WeatherViewModel(new WeatherApiClient(appClass), (LocationTracker) appComponentImpl.locationTracker.get());
                    } else {
                        instance = new TranslationHistoryViewModel((RepositoryHolder) appComponentImpl.repositoryHolder.get());
                    }
                } else {
                    // Preferences come from getPreferences() at call time, not from a provider
                    // field.
                    instance = new TranslatorViewModel((CoroutineScope) appComponentImpl.coroutineScope.get(), (TranslatorRepository) appComponentImpl.translatorRepository.get(), appComponentImpl.getPreferences());
                }
            } else {
                instance = new LocationViewModel((LocationTracker) appComponentImpl.locationTracker.get());
            }
        } else {
            // Index 1 takes its dependencies from the registry's parent, not from this.parent.
            AppComponentImpl appComponentImpl2 = providerRegistry.parent;
            FusedOrientationProviderClient orientationClient = (FusedOrientationProviderClient) appComponentImpl2.orientationClientProvider.get();
            DeviceOrientationRequest orientationRequest = (DeviceOrientationRequest) appComponentImpl2.orientationRequestProvider.get();
            SensorManager sensorManager = (SensorManager) appComponentImpl2.sensorManager.get();
            AppClass appClass2 = (AppClass) appComponentImpl2.module.appInstance;
            Preconditions.checkNotNullFromProvides(appClass2);
            // A new OrientationTracker is built for each CompassViewModel, so two compass view
            // models never share a tracker.
            instance = new CompassViewModel(new OrientationTracker(orientationClient, orientationRequest, sensorManager, appClass2));
        }
        // Every branch except index 0 returns through here, and each returns a newly constructed
        // object.
        return instance;
    }
}

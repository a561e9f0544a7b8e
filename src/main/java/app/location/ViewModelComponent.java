package app.location;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.area.AreaViewModel;
import compass.CompassViewModel;
import app.location3.LocationViewModel;
import app.weather.WeatherViewModel;
import translator.TranslatorViewModel;
import translator.TranslationHistoryViewModel;

/**
 * Go by index, not field name: 0 AreaViewModel, 1 CompassViewModel, 2 LocationViewModel, 3
 * TranslatorViewModel, 4 TranslationHistoryViewModel, 5 WeatherViewModel.
 */
public final class ViewModelComponent {
    public final AppComponentImpl parent;
    public final ViewModelInstanceProvider speedProvider;
    public final ViewModelInstanceProvider networkProvider;
    public final ViewModelInstanceProvider sensorProvider;
    public final ViewModelInstanceProvider locationProvider;
    public final ViewModelInstanceProvider storageProvider;
    public final ViewModelInstanceProvider routeProvider;

    /**
     * The provider of each view model, by its class name (Hilt's view-model map).
     */
    public Map<String, Provider<Object>> viewModelProviders() {
        Map<String, Provider<Object>> map = new HashMap<>(6);
        map.put(AreaViewModel.class.getName(), sensorProvider);
        map.put(CompassViewModel.class.getName(), locationProvider);
        map.put(LocationViewModel.class.getName(), storageProvider);
        map.put(TranslatorViewModel.class.getName(), routeProvider);
        map.put(TranslationHistoryViewModel.class.getName(), speedProvider);
        map.put(WeatherViewModel.class.getName(), networkProvider);
        return map;
    }

    public ViewModelComponent(AppComponentImpl appComponentImpl, ActivityRetainedComponent networkModule) {
        this.parent = appComponentImpl;
        this.sensorProvider = new ViewModelInstanceProvider(appComponentImpl, this, 0);
        this.locationProvider = new ViewModelInstanceProvider(appComponentImpl, this, 1);
        this.storageProvider = new ViewModelInstanceProvider(appComponentImpl, this, 2);
        this.routeProvider = new ViewModelInstanceProvider(appComponentImpl, this, 3);
        this.speedProvider = new ViewModelInstanceProvider(appComponentImpl, this, 4);
        this.networkProvider = new ViewModelInstanceProvider(appComponentImpl, this, 5);
    }
}

/*
 * Builds the view-model providers for the view-model scope: one ViewModelInstanceProvider per
 * model, each given the app component, this component and a fixed index. viewModelProviders()
 * exposes them keyed by class name, so a lookup by a view model's class name returns the provider
 * that constructs it. The same six provider objects are returned on every call.
 */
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
 * The index of each: 0 AreaViewModel, 1 CompassViewModel, 2 LocationViewModel, 3
 * TranslatorViewModel, 4 TranslationHistoryViewModel, 5 WeatherViewModel.
 */
public final class ViewModelComponent {
    public final AppComponentImpl parent;
    public final ViewModelInstanceProvider translationHistoryViewModelProvider;
    public final ViewModelInstanceProvider weatherViewModelProvider;
    public final ViewModelInstanceProvider areaViewModelProvider;
    public final ViewModelInstanceProvider compassViewModelProvider;
    public final ViewModelInstanceProvider locationViewModelProvider;
    public final ViewModelInstanceProvider translatorViewModelProvider;

    /**
     * The provider of each view model, by its class name (Hilt's view-model map).
     */
    public Map<String, Provider<Object>> viewModelProviders() {
        // A new map is built on each call. Capacity 6 rounds up to 8 buckets with a resize
        // threshold of 6 at load factor 0.75, so the six puts cause no resize.
        Map<String, Provider<Object>> map = new HashMap<>(6);
        map.put(AreaViewModel.class.getName(), areaViewModelProvider);
        map.put(CompassViewModel.class.getName(), compassViewModelProvider);
        map.put(LocationViewModel.class.getName(), locationViewModelProvider);
        map.put(TranslatorViewModel.class.getName(), translatorViewModelProvider);
        map.put(TranslationHistoryViewModel.class.getName(), translationHistoryViewModelProvider);
        map.put(WeatherViewModel.class.getName(), weatherViewModelProvider);
        return map;
    }

    public ViewModelComponent(AppComponentImpl appComponentImpl, ActivityRetainedComponent retainedComponent) {
        this.parent = appComponentImpl;
        // Each provider receives this while later fields are still unset. That works because
        // providers read the registry only inside get().
        this.areaViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 0);
        this.compassViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 1);
        this.locationViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 2);
        this.translatorViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 3);
        this.translationHistoryViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 4);
        // Each index must match its branch in ViewModelInstanceProvider.get(). A mismatched index
        // would build the wrong model under this key.
        this.weatherViewModelProvider = new ViewModelInstanceProvider(appComponentImpl, this, 5);
    }
}

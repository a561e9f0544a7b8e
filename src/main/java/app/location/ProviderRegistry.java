package app.location;

/**
 * Go by index, not field name: 0 AreaViewModel, 1 r6.k_2, 2 LocationViewModel, 3
 * TranslatorViewModel, 4 TranslatorViewModel2, 5 WeatherViewModel.
 */
public final class ProviderRegistry {
    public final AppComponentImpl parent;
    public final ServiceProvider speedProvider;
    public final ServiceProvider networkProvider;
    public final ServiceProvider sensorProvider;
    public final ServiceProvider locationProvider;
    public final ServiceProvider storageProvider;
    public final ServiceProvider routeProvider;

    public ProviderRegistry(AppComponentImpl appComponentImpl, NetworkModule networkModule) {
        this.parent = appComponentImpl;
        this.sensorProvider = new ServiceProvider(appComponentImpl, this, 0);
        this.locationProvider = new ServiceProvider(appComponentImpl, this, 1);
        this.storageProvider = new ServiceProvider(appComponentImpl, this, 2);
        this.routeProvider = new ServiceProvider(appComponentImpl, this, 3);
        this.speedProvider = new ServiceProvider(appComponentImpl, this, 4);
        this.networkProvider = new ServiceProvider(appComponentImpl, this, 5);
    }
}

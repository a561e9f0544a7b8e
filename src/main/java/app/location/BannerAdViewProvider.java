/*
 * Supplies banner ad views for one activity scope. Each request combines the scope's activity with
 * the app component's preferences, network checker and consent manager. Only the two components
 * are held, so the dependencies passed are whatever their providers return when get() runs.
 */
package app.location;

import javax.inject.Provider;

import app.consent.ConsentManager;

import app.ads.BannerAdView;

import app.speech.ConnectivityChecker;

/**
 * Every get() builds a new BannerAdView for the module's activity; nothing is cached here.
 */
public final class BannerAdViewProvider implements Provider<Object> {
    public final AppComponentImpl component;
    public final ActivityScopeComponent module;

    public BannerAdViewProvider(AppComponentImpl appComponentImpl, ActivityScopeComponent activityScopeComponent) {
        this.component = appComponentImpl;
        this.module = activityScopeComponent;
    }

    /**
     * Typed as Object because the class implements Provider<Object>.
     */
    @Override
    public final Object get() {
        ActivityScopeComponent activityScopeComponent = this.module;
        AppComponentImpl appComponentImpl = this.component;
        // Both providers are resolved at each call, not at construction.
        return new BannerAdView(activityScopeComponent.activity, appComponentImpl.getPreferences(), (ConnectivityChecker) appComponentImpl.networkChecker.get(), (ConsentManager) appComponentImpl.consentManagerProvider.get());
    }
}

package app.location;

import javax.inject.Provider;

import app.consent.ConsentManager;

import app.ads.BannerAdView;

import app.speech.ConnectivityChecker;

/**
 * Every get() builds a new BannerAdView for the module's activity; nothing is cached here.
 */
public final class PresenterProvider implements Provider<Object> {
    public final AppComponentImpl component;
    public final AppComponent2 module;

    public PresenterProvider(AppComponentImpl appComponentImpl, AppComponent2 appComponent2) {
        this.component = appComponentImpl;
        this.module = appComponent2;
    }

    @Override
    public final Object get() {
        AppComponent2 appComponent2 = this.module;
        AppComponentImpl appComponentImpl = this.component;
        // Both providers are resolved at each call, not at construction.
        return new BannerAdView(appComponent2.activity, appComponentImpl.getPreferences(), (ConnectivityChecker) appComponentImpl.networkChecker.get(), (ConsentManager) appComponentImpl.consentManagerProvider.get());
    }
}

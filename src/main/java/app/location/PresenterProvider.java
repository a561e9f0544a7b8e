package app.location;

import G6.c_2;

import b6.e_2;

import app.ads.BannerAdView;

import app.speech.ConnectivityChecker;

/**
 * Every get() builds a new BannerAdView for the module's activity; nothing is cached here.
 */
public final class PresenterProvider implements c_2 {
    public final AppComponentImpl component;
    public final AppComponent2 module;

    public PresenterProvider(AppComponentImpl appComponentImpl, AppComponent2 appComponent2) {
        this.component = appComponentImpl;
        this.module = appComponent2;
    }

    @Override // G6.c_2
    public final Object get() {
        AppComponent2 appComponent2 = this.module;
        AppComponentImpl appComponentImpl = this.component;
        // Both providers are resolved at each call, not at construction.
        return new BannerAdView(appComponent2.activity, appComponentImpl.getPreferences(), (ConnectivityChecker) appComponentImpl.networkChecker.get(), (e_2) appComponentImpl.localDataSource.get());
    }
}

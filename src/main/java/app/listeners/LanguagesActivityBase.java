package app.listeners;

import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.NativeAdCoordinator;
import app.data.LocalDataSource;
import app.location.AppComponent2;
import app.location.AppComponentImpl;
import app.speech.ConnectivityChecker;
import app.ui.MultiItemAdapter;
import inject.Preconditions;

/**
 * Fills LanguagesActivity's fields from the application component. Only LanguagesActivity may
 * extend this, since this is cast to it.
 */
public abstract class LanguagesActivityBase extends BaseAdActivity{
    public boolean injected;
    @Override
    public final void injectDependencies() {
        // The flag makes injection run once, even if called again.
        if (!injected) {
            injected = true;
            // getComponent must return an ActivityComponent that is also an AppComponent2, or
            // these casts throw.
            ActivityComponent activityComponent =
                    (ActivityComponent) getComponent();
            LanguagesActivity languagesActivity =
                    (LanguagesActivity) this;
            AppComponentImpl appComponent =
                    ((AppComponent2)activityComponent).parent;
            languagesActivity.connectivityChecker = (ConnectivityChecker) appComponent.connectivityCheckerProvider.get();
            languagesActivity.preferences = appComponent.getPreferences();
            languagesActivity.configStore = (LocalDataSource) appComponent.localDataSourceProvider.get();
            AppClass appClass = (AppClass) appComponent.applicationModule.application;
            // Throws if the application is null, before the adapter is built with it.
            Preconditions.checkNotNull(appClass);
            languagesActivity.languagesAdapter=
                    new MultiItemAdapter(appClass);
            languagesActivity.preLoad = (NativeAdCoordinator) appComponent.nativeAdCoordinatorProvider.get();
        }
    }

}

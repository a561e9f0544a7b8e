/*
 * Performs field injection by hand for LanguagesActivity. On the first call it takes the
 * activity-scoped component and reaches its parent app component. From there it fills the
 * activity's connectivity checker, preferences, consent manager and native ad coordinator, and it
 * builds a new language list adapter. The injected flag makes later calls do nothing, so fields
 * set once are never replaced.
 */
package app.listeners;

import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.NativeAdCoordinator;
import app.consent.ConsentManager;
import app.location.ActivityScopeComponent;
import app.location.AppComponentImpl;
import app.speech.ConnectivityChecker;
import app.ui.MultiItemAdapter;
import dagger.internal.Preconditions;

public abstract class LanguagesActivityBase extends BaseAdActivity{
    public boolean injected;
    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            // getComponent must return an ActivityScopeComponent, or this cast throws.
            ActivityScopeComponent activityComponent =
                    (ActivityScopeComponent) getComponent();
            // Only LanguagesActivity may extend this class, because any other subclass fails this
            // cast at injection time.
            LanguagesActivity languagesActivity =
                    (LanguagesActivity) this;
            AppComponentImpl appComponent =
                    activityComponent.parent;
            languagesActivity.internetController = (ConnectivityChecker) appComponent.networkChecker.get();
            languagesActivity.pref = appComponent.getPreferences();
            languagesActivity.mConsent = (ConsentManager) appComponent.consentManagerProvider.get();
            AppClass appClass = (AppClass) appComponent.module.appInstance;
            // Throws if the module holds no AppClass instance, before the adapter is built from
            // it.
            Preconditions.checkNotNullFromProvides(appClass);
            languagesActivity.languagesAdapter=
                    new MultiItemAdapter(appClass);
            languagesActivity.preLoad = (NativeAdCoordinator) appComponent.nativeAdCoordinator.get();
        }
    }

}

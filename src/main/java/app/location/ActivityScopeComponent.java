package app.location;

/**
 * Activity-level component. It keeps the parent component, the network module and the activity,
 * and owns a presenter provider bound to itself.
 */
public final class ActivityScopeComponent {
    public final AppBaseActivity activity;
    public final AppComponentImpl parent;
    public final BannerAdViewProvider presenterProvider;
    public final ActivityRetainedComponent serviceModule;
    public final ActivityScopeComponent self = this;

    public ActivityScopeComponent(AppComponentImpl appComponentImpl, ActivityRetainedComponent networkModule, AppBaseActivity appBaseActivity) {
        this.parent = appComponentImpl;
        this.serviceModule = networkModule;
        this.activity = appBaseActivity;
        this.presenterProvider = new BannerAdViewProvider(appComponentImpl, this);
    }
}

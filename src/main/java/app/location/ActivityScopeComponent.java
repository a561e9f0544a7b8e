/*
 * Acts as the per-activity scope built from the app component, the retained component and the
 * activity. Its banner provider later reads the activity back through this object.
 */
package app.location;

/**
 * Activity-level component. It keeps the parent component, the retained component and the activity,
 * and owns a banner ad view provider bound to itself.
 */
public final class ActivityScopeComponent {
    public final AppBaseActivity activity;
    public final AppComponentImpl parent;
    public final BannerAdViewProvider bannerAdViewProvider;
    public final ActivityRetainedComponent retainedComponent;
    public final ActivityScopeComponent self = this;

    public ActivityScopeComponent(AppComponentImpl appComponentImpl, ActivityRetainedComponent retainedComponent, AppBaseActivity appBaseActivity) {
        this.parent = appComponentImpl;
        this.retainedComponent = retainedComponent;
        this.activity = appBaseActivity;
        // Passing this before construction ends works here because activity is already assigned
        // and BannerAdViewProvider only stores the reference until get().
        this.bannerAdViewProvider = new BannerAdViewProvider(appComponentImpl, this);
    }
}

/*
 * Gives the activity-retained scope a parent link and a lazy, cached retained lifecycle.
 * ActivityScopeComponent and ViewModelComponent take it as a constructor argument.
 */
package app.location;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent {
    public final Provider<RetainedLifecycleImpl> provider;
    public final AppComponentImpl parent;
    public final ActivityRetainedComponent self = this;

    /**
     * DoubleCheck calls RetainedLifecycleImpl::new on the first get() and returns that same
     * instance on every later get().
     */
    public ActivityRetainedComponent(AppComponentImpl appComponentImpl) {
        this.parent = appComponentImpl;
        // The provider is built around a new RetainedLifecycleImpl when the module is constructed.
        this.provider = DoubleCheck.provider(RetainedLifecycleImpl::new);
    }
}

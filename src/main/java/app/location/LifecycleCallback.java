package app.location;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Kind 0 injects dependencies; the appcompat delegate steps of the other kind are AppCompatActivity's own
 * (LifecycleCallbackLibraryCases, out of the build).
 */
public final class LifecycleCallback implements OnContextAvailableListener {
    public final int kind;
    public final AppBaseActivity activity;

    public LifecycleCallback(AppBaseActivity appBaseActivity, int kind) {
        this.kind = kind;
        this.activity = appBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                this.activity.injectDependencies();
                return;
            default:
                return;
        }
    }
}

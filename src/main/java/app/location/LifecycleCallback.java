package app.location;

import a3.C_2;

/**
 * Kind 0 injects dependencies; any other kind runs the appcompat delegate steps.
 */
public final class LifecycleCallback implements d.a_2 {
    public final int kind;
    public final AppBaseActivity activity;

    public LifecycleCallback(AppBaseActivity appBaseActivity, int kind) {
        this.kind = kind;
        this.activity = appBaseActivity;
    }

    @Override // d.a_2
    public final void a(c.l_2 context) {
        switch (this.kind) {
            case 0:
                this.activity.injectDependencies();
                return;
            default:
                AppBaseActivity appBaseActivity = this.activity;
                h.l_2 delegate = appBaseActivity.n();
                // The delegate's a() and c() bracket the read of the "androidx:appcompat" entry.
                delegate.a();
                ((C_2) appBaseActivity.Z.Z).c("androidx:appcompat");
                delegate.c();
                return;
        }
    }
}

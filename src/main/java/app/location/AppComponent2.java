package app.location;

/**
 * Activity-level component. It keeps the parent component, the network module and the activity,
 * and owns a presenter provider bound to itself.
 */
public final class AppComponent2 implements HistoryViewHolder, p6.g_2, p6.h_2, p6.p_2, p6.s_2, p6.z, app.listeners.B_2, app.listeners.I_2, app.listeners.M_2, app.listeners.V_2, p6.b0_2, q6.j_2, r6.g_2,
        s6.r_2, t6.h_2, t6.p_2, translator.L_2, u6.f, C6.a_2, D6.g_2, F6.a_2 {
    public final AppBaseActivity activity;
    public final AppComponentImpl parent;
    public final PresenterProvider presenterProvider;
    public final NetworkModule serviceModule;
    public final AppComponent2 self = this;

    public AppComponent2(AppComponentImpl appComponentImpl, NetworkModule networkModule, AppBaseActivity appBaseActivity) {
        this.parent = appComponentImpl;
        this.serviceModule = networkModule;
        this.activity = appBaseActivity;
        this.presenterProvider = new PresenterProvider(appComponentImpl, this);
    }
}

/*
 * Wraps a single MobileAds.a call with the activity context as a suspendable two-argument block.
 * create makes a fresh copy bound to a new continuation, invoke runs that copy, and invokeSuspend
 * returns the same result whether the call succeeds or fails.
 */
package app.location;

import com.google.android.gms.ads.MobileAds;

import kotlinx.coroutines.CoroutineScope;

public final class MobileAdsInitCoroutine extends R6.i implements X6.p_2 {
    public final AppBaseActivity activity;

    public MobileAdsInitCoroutine(AppBaseActivity appBaseActivity, P6.e_2 continuation) {
        super(2, continuation);
        this.activity = appBaseActivity;
    }

    @Override
    public final P6.e_2 create(Object obj, P6.e_2 continuation) {
        return new MobileAdsInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but otherwise unused.
        return ((MobileAdsInitCoroutine) create((CoroutineScope) obj, (P6.e_2) obj2)).invokeSuspend(K6.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        K6.a_2.f(obj);
        // Any Exception from MobileAds.a is dropped here, so a failure is invisible to the caller.
        try {
            MobileAds.a(this.activity.getActivityContext());
            return K6.x_2.a;
        } catch (Exception ignored) {
            return K6.x_2.a;
        }
    }
}

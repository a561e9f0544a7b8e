/*
 * Suspend lambda that receives a purchase-state Boolean and, when it is true, closes
 * PremiumActivity with RESULT_OK and an isFromPremium extra set to true. create copies the
 * activity into a fresh instance and stores the Boolean in purchased, and invoke builds that
 * instance and runs its body at once. A false value leaves the activity open.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PremiumPurchaseCoroutine extends SuspendLambda
        implements Function2 {

    public boolean purchased;
    public final PremiumActivity activity;

    public PremiumPurchaseCoroutine(PremiumActivity activity,
                                    Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation) {
        PremiumPurchaseCoroutine coroutine = new
                PremiumPurchaseCoroutine(activity,
                continuation);
        // The argument must be a non-null Boolean, because unboxing null throws here.
        coroutine.purchased = ((Boolean) obj).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {
        PremiumPurchaseCoroutine coroutine = (PremiumPurchaseCoroutine) create(
                (Boolean) obj,
                (Continuation<?>) obj2
        );
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it finishes inside this call and invoke returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        if (this.purchased) {
            Activity activity = this.activity;
            Intent intent = new Intent();
            intent.putExtra("isFromPremium", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}

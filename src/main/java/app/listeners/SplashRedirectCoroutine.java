/*
 * Suspend lambda for the splash screen that starts the splash manager with the activity and a
 * SplashCallback bound to the same activity. The coroutine scope argument is cast but never stored
 * or used. create makes a fresh instance holding the activity, and invoke runs its body straight
 * away without suspending.
 */
package app.listeners;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SplashRedirectCoroutine extends SuspendLambda
        implements Function2 {

    public final SplashAppActivity activity;

    public SplashRedirectCoroutine(SplashAppActivity activity,
                                Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation) {
        return new SplashRedirectCoroutine(activity,
                continuation);
    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {
        SplashRedirectCoroutine coroutine = (SplashRedirectCoroutine) create(
                (CoroutineScope) obj,
                (Continuation<?>) obj2
        );
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Each invocation calls start once and passes it a newly built SplashCallback.
        activity.getSplashManager().start(activity.getActivity(), new SplashCallback(activity));
        return Unit.INSTANCE;
    }
}

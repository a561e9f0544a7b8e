/*
 * Suspend lambda that shows a price on the premium screen by taking a PurchasePriceModel and
 * writing its price into the binding's title view. create makes a new instance for the same
 * binding and stores the received value in item, and invokeSuspend reads it back from there.
 */
package app.listeners;

import com.google.android.material.textview.MaterialTextView;

import app.billing.PurchasePriceModel;
import views.PremiumBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TitleUpdateCoroutine extends SuspendLambda
        implements Function2 {

    public final PremiumBinding binding;
    /**
     * Only create sets this, so an instance built by the constructor alone has null here and would
     * fail in invokeSuspend.
     */
    public Object item;

    public TitleUpdateCoroutine(PremiumBinding binding,
                                Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation) {
        TitleUpdateCoroutine coroutine =
                new TitleUpdateCoroutine(binding,
                        continuation);
        coroutine.item = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {
        TitleUpdateCoroutine coroutine = (TitleUpdateCoroutine) create(
                (PurchasePriceModel) obj,
                (Continuation<?>) obj2
        );
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PurchasePriceModel item = (PurchasePriceModel) this.item;
        ((MaterialTextView) binding.titleView).setText(item.price);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls loadNativeAd on the loader with a stored activity component and flag.
 * create builds a new instance with the same loader, component and flag, bound to the given
 * continuation. invoke creates that instance and runs its body at once, and invokeSuspend rethrows
 * a failed incoming result before starting the load.
 */
package app.ads.controller;

import app.bridge2.ActivityComponent;

import core.ResultUtils;

import core.Unit;

import coroutines.Continuation;

import lambdas.SuspendLambda;

import functions.TwoArgFunction;

import kotlinx.coroutines.CoroutineScope;

public final class SuspendAction extends SuspendLambda implements TwoArgFunction {
    public final NativeAdLoader manager;
    public final boolean state;
    public final ActivityComponent enabled;

   public SuspendAction(NativeAdLoader manager, ActivityComponent enabled, boolean state, Continuation completion) {
      // Arity 2 matches the two-argument invoke, which receives a scope and a continuation.
      super(2, completion);
      this.manager = manager;
      this.enabled = enabled;
      this.state = state;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ActivityComponent activity = this.enabled;
      boolean flag = this.state;
      return new app.ads.controller.SuspendAction(this.manager, activity, flag, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The scope is passed to create as its value argument, which create does not read; invoke
      // returns Unit whatever invokeSuspend returns.
      SuspendAction action = (SuspendAction)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      ActivityComponent activity = this.enabled;
      boolean flag = this.state;
      this.manager.loadNativeAd(activity, flag);
      return Unit.INSTANCE;
   }
}

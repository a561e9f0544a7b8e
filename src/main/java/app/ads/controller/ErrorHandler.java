/*
 * Coroutine exception handler that resets the native ad loader for the stored activity component
 * whenever a coroutine fails. It is a context element registered under the key passed to the
 * constructor.
 */
package app.ads.controller;

import app.bridge2.ActivityComponent;

import coroutines.BaseContextElement;
import coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandler extends BaseContextElement implements CoroutineExceptionHandler {
    public final ActivityComponent context;
    public final NativeAdLoader manager;

    public ErrorHandler(CoroutineExceptionHandler.Key key, NativeAdLoader manager, ActivityComponent context) {
        super(key);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        ActivityComponent activity = this.context;
        this.manager.reset(activity);
    }
}

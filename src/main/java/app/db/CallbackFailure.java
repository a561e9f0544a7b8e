package app.db;

/**
 * Unchecked wrapper that carries an integer callback code along with the original failure.
 */
public final class CallbackFailure extends RuntimeException {

    public final int callbackCode;
    public final Throwable cause;

    public CallbackFailure(int callbackCode, Throwable th) {
        super(th);
        this.callbackCode = callbackCode;
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

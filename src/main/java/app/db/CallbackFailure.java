/*
 * Unchecked exception that pairs an integer callback code with the failure behind it; getCause
 * returns that stored failure.
 */
package app.db;

public final class CallbackFailure extends RuntimeException {

    public final int callbackCode;
    public final Throwable cause;

    public CallbackFailure(int callbackCode, Throwable originalFailure) {
        super(originalFailure);
        this.callbackCode = callbackCode;
        this.cause = originalFailure;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

package debug.stacktrace;

/**
 * A filter to modify the elements of a stack trace
 */
public interface StackTraceFilter {
    /**
     * The filter that is applied to a stack trace
     * @param t the stack trace.
     * @return a transformed stack trace.
     */
    public StackTraceElement[] filter(StackTraceElement[] t);
}

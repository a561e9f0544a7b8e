package app.http;

public final class DefaultNamedValue extends NamedValue {
    public DefaultNamedValue() {
        // Mask 3 sets both clear bits, so name and value are null.
        super(null, 3, null);
    }
}

package app.http;

public final class EmptyNamedValue extends NamedValue {

    public EmptyNamedValue() {
        // Mask 3 sets both clear bits, so name and value are null.
        super(null, 3, null);
    }
}

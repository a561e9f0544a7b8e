package app.http;

public final class ObjectNamedValue extends NamedValue {

    public ObjectNamedValue(Object map) {
        // Mask 2 drops the name and keeps the given map as value.
        super(null, 2, map);
    }
}

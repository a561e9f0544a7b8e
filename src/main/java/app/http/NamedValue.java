package app.http;

/**
 * Both fields are fixed at construction, and either may be null.
 */
public abstract sealed class NamedValue
        permits DefaultNamedValue, EmptyNamedValue, ObjectNamedValue, WeatherResultError {
    public final Object value;
    public final String name;

    // Bit 1 of the mask clears the value, bit 2 clears the name.
    public NamedValue(String name, int i, Object value) {
        Object obj = (i & 1) != 0 ? null : value;
        String str = (i & 2) != 0 ? null : name;
        this.value = obj;
        this.name = str;
    }
}

/*
 * Sealed to its four subclasses, each of which passes a fixed mask. For example, mask 1 with name
 * "x" and value 5 keeps name "x" and leaves value null.
 */
package app.http;

/**
 * Both fields are fixed at construction, and either may be null.
 */
public abstract sealed class WeatherResult
        permits WeatherResultIdle, WeatherResultLoading, WeatherResultSuccess, WeatherResultError {
    public final Object value;
    public final String name;

    // Bit 1 of the mask clears the value, bit 2 clears the name.
    public WeatherResult(String name, int mask, Object value) {
        this.value = (mask & 1) != 0 ? null : value;
        this.name = (mask & 2) != 0 ? null : name;
    }
}

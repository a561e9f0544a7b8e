/*
 * The only state that carries a message; callers read it from name.
 */
package app.http;

public final class WeatherResultError extends WeatherResult {

    public WeatherResultError(String name) {
        // Mask 1 drops the value and keeps the given message as name.
        super(name, 1, null);
    }
}

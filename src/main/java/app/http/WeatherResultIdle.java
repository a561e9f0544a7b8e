/*
 * A state without data, told apart from Loading only by its type.
 */
package app.http;

public final class WeatherResultIdle extends WeatherResult {
    public WeatherResultIdle() {
        // Mask 3 sets both clear bits, so name and value are null.
        super(null, 3, null);
    }
}

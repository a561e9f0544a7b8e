/*
 * A state without data, told apart from Idle only by its type.
 */
package app.http;

public final class WeatherResultLoading extends WeatherResult {

    public WeatherResultLoading() {
        // Mask 3 sets both clear bits, so name and value are null.
        super(null, 3, null);
    }
}

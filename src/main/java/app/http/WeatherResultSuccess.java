/*
 * The only state with a payload, held as an untyped Object in value.
 */
package app.http;

public final class WeatherResultSuccess extends WeatherResult {

    public WeatherResultSuccess(Object map) {
        // Mask 2 drops the name and keeps the given map as value.
        super(null, 2, map);
    }
}

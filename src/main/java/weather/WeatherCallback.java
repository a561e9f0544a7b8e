/*
 * A one-method listener for a loaded WeatherData, which Java callers can implement with a lambda.
 */
package weather;

/** Receives the weather WeatherFetcher loaded. */
public interface WeatherCallback {
    void onWeatherLoaded(WeatherData weather);
}

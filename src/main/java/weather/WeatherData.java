/*
 * An immutable snapshot copied field by field from a WeatherModel when it is built. Later changes
 * to the model do not reach it, because every field is final.
 */
package weather;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel;

/**
 * The current weather as the other version's weather screen reads it, taken from the main version's
 * WeatherModel: temperatures in °C and °F, wind speed (m/s), humidity (%), pressure (hPa), cloudiness (%),
 * sunrise and sunset (seconds), the OpenWeatherMap condition id and icon code ("10d", "01n").
 */
public class WeatherData {
    public final double tempCelsius;
    public final double tempFahrenheit;
    public final String description;
    public final String wind;
    public final String humidity;
    public final String pressure;
    public final int cloudiness;
    public final long sunrise;
    public final long sunset;
    public final double conditionId;
    public final String icon;

    /**
     * The model must not be null; a null model throws NullPointerException at the first getter.
     */
    public WeatherData(WeatherModel model) {
        // Both temperatures come ready from the model, and no unit conversion is done here.
        tempCelsius = model.getCelsius();
        tempFahrenheit = model.getFahrenheit();
        description = model.getDescription();
        wind = model.getWindSpeed();
        humidity = model.getHumidity();
        pressure = model.getPressure();
        cloudiness = model.getCloudiness();
        // Sunrise and sunset are copied exactly as given, with no change of unit or time zone.
        sunrise = model.getSunRise();
        sunset = model.getSunSet();
        conditionId = model.getWeatherIconId();
        icon = model.getWeatherIcon();
    }
}

/*
 * Holds one weather reading as a mutable data class that mixes raw numbers with preformatted
 * strings; it is Serializable so instances can be written whole.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The fahrenheit default is computed once from the celsius argument, so 20.0 gives 68.0. Later
 * writes to celsius never update it, and copy() carries the old fahrenheit over unless a new one
 * is passed.
 */
@Keep
data class WeatherModel(
    var celsius: Double = 0.0,
    var description: String = "",
    var weatherIcon: String = "",
    var weatherIconId: Double = 0.0,
    var pressure: String = "",
    var humidity: String = "",
    var windSpeed: String = "",
    var sunSet: Long = 0,
    var sunRise: Long = 0,
    var cloudiness: Int = 0,
    var city: String = "",
    var fahrenheit: Double = 9.0 * celsius / 5.0 + 32,
    var feelsLike: String = "",
    var visibility: String = "",
    var precipitation: Double = 0.0,
    val date: String = "",
    val time: String = "",
    val dateTime: String = "",
    val dateTimeFormatted: String = "",
    val icon: Int = 0,
    val temp: String = "",
    val tempF: String = "",
    val isWeekly: Boolean = false,
    val isAd: Boolean = false
) : Serializable

package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The "main" block of an OpenWeather response (fields as CastingMainSerializer names them).
 */
@Serializable
@Keep
data class CastingMain(
    val feels_like: Double = 0.0,
    val grnd_level: Int = 0,
    val humidity: Int = 0,
    val pressure: Int = 0,
    val sea_level: Int = 0,
    val temp: Double = 0.0,
    val temp_kf: Double = 0.0,
    val temp_max: Double = 0.0,
    val temp_min: Double = 0.0
)

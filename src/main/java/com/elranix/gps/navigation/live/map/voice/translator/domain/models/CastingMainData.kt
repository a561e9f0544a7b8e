package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One 3-hour entry of the forecast's list (fields as CastingMainDataSerializer names them);
 * clouds, main, sys, weather and wind have no defaults, so an entry without one fails to decode.
 */
@Keep
@Serializable
data class CastingMainData(
    val clouds: CastingClouds,
    val dt: Long = 0L,
    val dt_txt: String = "",
    val main: CastingMain,
    val pop: Double = 0.0,
    val rain: Rain = Rain(),
    val sys: CastingSys,
    val visibility: Long = 0L,
    val weather: List<CastingWeatherCondition>,
    val wind: CastingWind
)

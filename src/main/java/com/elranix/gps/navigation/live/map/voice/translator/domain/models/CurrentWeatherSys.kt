/*
 * Serializable holder for a country, an id, sunrise and sunset times, and a type.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding fills any absent key with empty or zero.
 */
@Keep
@Serializable
data class CurrentWeatherSys(
    val country: String = "",
    val id: Int = 0,
    val sunrise: Long = 0,
    val sunset: Long = 0,
    val type: Int = 0
)

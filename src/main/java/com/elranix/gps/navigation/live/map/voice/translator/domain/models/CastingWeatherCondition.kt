/*
 * Serializable weather-condition record; each field has a default, so absent keys decode as empty
 * text or zero.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CastingWeatherCondition(
    val description: String = "",
    val icon: String = "",
    val id: Double = 0.0,
    val main: String = ""
)

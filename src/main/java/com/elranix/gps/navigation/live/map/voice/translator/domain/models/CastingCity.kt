/*
 * kotlinx.serialization city model; every field except coord has a default, so only a missing
 * coord fails decoding.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CastingCity(
    val coord: CastingCoordinates,
    val country: String = "",
    val id: Int = 0,
    val name: String = "",
    val population: Int = 0,
    val sunrise: Long = 0,
    val sunset: Long = 0,
    val timezone: Int = 0
)

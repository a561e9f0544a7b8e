/*
 * Serializable wind record of three numeric fields, each falling back to zero when its key is
 * absent.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CastingWind(
    val deg: Int = 0,
    val gust: Double = 0.0,
    val speed: Double = 0.0
)

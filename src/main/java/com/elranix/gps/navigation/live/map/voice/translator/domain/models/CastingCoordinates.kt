/*
 * kotlinx.serialization latitude and longitude pair; a missing field decodes as 0.0.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CastingCoordinates(
    val lat: Double = 0.0,
    val lon: Double = 0.0
)

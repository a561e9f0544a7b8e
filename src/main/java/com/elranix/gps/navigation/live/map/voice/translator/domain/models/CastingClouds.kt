/*
 * Single-field kotlinx.serialization model; all falls back to 0 when absent.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CastingClouds(
    val all: Int = 0
)

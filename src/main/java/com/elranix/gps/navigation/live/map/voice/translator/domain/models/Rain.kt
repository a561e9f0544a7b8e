/*
 * Serializable wrapper around a single rain amount.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Decodes to 0.0 when the rain key is absent.
 */
@Keep
@Serializable
data class Rain(
    val rain: Double = 0.0
)

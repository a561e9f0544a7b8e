package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A forecast entry's "sys" block: pod is "d" or "n", the part of the day.
 */
@Keep
@Serializable
data class CastingSys(
    val pod: String = ""
)

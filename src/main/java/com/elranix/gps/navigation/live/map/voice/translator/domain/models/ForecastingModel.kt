/*
 * Serializable forecast result that pairs one city with a list of entries, plus count, code and
 * message fields.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * city and list have no defaults, so decoding input that lacks either fails.
 */
@Keep
@Serializable
data class ForecastingModel(
    val city: CastingCity,
    val cnt: Int = 0,
    val cod: String = "",
    val list: List<CastingMainData>,
    val message: Int = 0
)

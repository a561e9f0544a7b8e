/*
 * Serializable top-level record joining scalar fields with nested clouds, coord, main, sys,
 * weather and wind records.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Those six nested fields lack defaults, so decoding fails when any of their keys is absent.
 */
@Serializable
@Keep
data class CurrentWeatherModel(
    val base: String = "",
    val clouds: CastingClouds,
    val cod: Int = 0,
    val coord: CastingCoordinates,
    val dt: Int = 0,
    val id: Int = 0,
    val main: CastingMain,
    val name: String = "",
    val sys: CurrentWeatherSys,
    val timezone: Int = 0,
    val visibility: Long = 0L,
    val weather: List<CastingWeatherCondition>,
    val wind: CastingWind
)

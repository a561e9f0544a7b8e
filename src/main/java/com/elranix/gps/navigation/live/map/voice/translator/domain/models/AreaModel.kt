/*
 * Java-serializable record of one area: title, area text, description, bookmark flag, a LatLng and
 * a mutable list of LatLng points.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.util.Calendar

/**
 * timeStamp defaults to construction time; copy() keeps the original.
 */
@Keep
data class AreaModel(
    var id: Long = 0L,
    var title: String = "",
    var totalArea: String =  "",
    val anyDes: String =  "",
    var isBookmark: Boolean =  false,
    val dateTime:String =  "",
    val timeStamp: Long = Calendar.getInstance().timeInMillis,
    val latLng: LatLng = LatLng(0.0, 0.0),
    var areaLatLngList: ArrayList<LatLng> = ArrayList()
) : Serializable

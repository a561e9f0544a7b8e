/*
 * Maps MapListener's callbacks onto this interface's methods: onMapPrepared becomes onMapReady
 * with no location, and onLatLngSelected becomes onMapClick.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations

import android.location.Location
import app.listener.MapListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * The map events of the other version's screens, on the main version's MapListener: the map set up
 * and a tap on it reach them under their own names.
 */
interface MapEventListener : MapListener {
    fun onMapReady(map: GoogleMap, location: Location?)
    fun onMarkerClick(marker: Marker)
    fun onMapClick(latLng: LatLng)
    fun onMapLongClick(latLng: LatLng)

    /**
     * Through this path the location is always null; only a direct call to onMapReady can pass
     * one.
     */
    override fun onMapPrepared(map: GoogleMap) = onMapReady(map, null)

    override fun onLatLngSelected(latLng: LatLng) = onMapClick(latLng)
}

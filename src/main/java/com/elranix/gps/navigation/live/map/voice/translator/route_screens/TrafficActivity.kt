/*
 * Shows a map in traffic-finder mode with a place search box: a typed place name goes to a
 * LocationViewModel as AddressFromPlace, and the view model's state flow drives the screen. While
 * a search runs, the progress spinner replaces the Find button. A state with a position other than
 * (0, 0) puts a marker there and moves the camera, while a (0, 0) state with an error shows that
 * error on the search field. mapController is lateinit, so it must be assigned before onCreate
 * reaches setupMap.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import android.location.Location
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.location.ActivityScopeComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.elranix.gps.navigation.live.map.voice.translator.R
import app.speech.AppUtils
import app.speech.MapController
import com.elranix.gps.navigation.live.map.voice.translator.configurations.MapEventListener
import app.speech.MapMode
import com.elranix.gps.navigation.live.map.voice.translator.databinding.ActivityTrafficBinding
import extensions.markerIcon
import extensions.setVisible
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.location3.AddressFromPlace
import app.location3.LocationViewModel

class TrafficActivity : BaseRouteActivity() {

    private lateinit var binding: ActivityTrafficBinding
    val trafficViewModel: LocationViewModel by viewModels()

    @Inject
    lateinit var mapController: MapController

    /**
     * Holds the last query sent, so pressing Find again with the same trimmed text sends nothing;
     * for example, "Paris " after "Paris" is skipped. It is set before any result arrives.
     */
    private var lastQuery: String = ""

    var injected = false

    // Not a Hilt entry point: the map controller comes from the app graph here, once.
    override fun injectDependencies() {
        super.injectDependencies()
        // The flag makes the controller lookup run once per activity instance, even if
        // injectDependencies is called again.
        if (!injected) {
            injected = true
            // Both casts are unchecked at compile time: a component or controller of another type
            // throws ClassCastException here.
            mapController = (getComponent() as ActivityScopeComponent).parent.mapController.get() as MapController
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrafficBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupMap()

        binding.btnBack.setOnClickListener { close() }

        binding.btnFind.setOnClickListener {
            // Trimming makes text that differs only in outer spaces count as the same query.
            val query = binding.searchInput.text.toString().trim()
            if (query.isNotBlank()) {
                if (query == lastQuery) return@setOnClickListener
                lastQuery = query

                AppUtils.hideKeyboard(hostContext(), binding.searchInput)

                binding.progress.setVisible(true)
                binding.btnFind.setVisible(false)
                // Asked after the spinner is up, as a result may arrive at once.
                trafficViewModel.onAction(AddressFromPlace(query))
            } else {
                // Blank input sends no request: the hint goes on the field and focus returns to
                // it.
                binding.searchInput.error = getString(R.string.enter_place_name)
                binding.searchInput.requestFocus()
            }
        }

        // The collector is tied to the activity's lifecycle and handles every state emitted,
        // including the first one.
        lifecycleScope.launch {
            trafficViewModel.state.collect { state ->
                // (0, 0) means no search result yet
                if (state.latLng != LatLng(0.0, 0.0)) {
                    binding.progress.setVisible(false)
                    binding.btnFind.setVisible(true)

                    // With moveCamera set to true, the camera is brought to the found position.
                    mapController.showMarker(
                        latLng = state.latLng,
                        icon = markerIcon(R.drawable.ic_location_marker),
                        moveCamera = true
                    )

                }
                // A place not found ends the search too: its error on the field, Find back for another place.
                if (state.latLng == LatLng(0.0, 0.0) && state.error.isNotEmpty()) {
                    binding.searchInput.error = state.error
                    binding.progress.setVisible(false)
                    binding.btnFind.setVisible(true)
                }
            }
        }
    }

    private fun setupMap() {
        // The map goes into the parkingMapView view. All four listener callbacks are empty, so map
        // readiness, clicks, long clicks and marker taps have no effect on this screen.
        mapController.attachMap(
            R.id.parkingMapView,
            MapMode.TRAFFIC_FINDER,
            hostContext(),
            object : MapEventListener {
                override fun onMapReady(map: GoogleMap, location: Location?) {

                }

                override fun onMarkerClick(marker: Marker) {

                }

                override fun onMapClick(latLng: LatLng) {

                }

                override fun onMapLongClick(latLng: LatLng) {

                }
            }
        )
    }

    override fun close() {
        // Pressing back only finishes this activity.
        finish()
    }
}

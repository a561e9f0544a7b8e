package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import android.location.Location
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.configurations.MapController
import com.elranix.gps.navigation.live.map.voice.translator.configurations.MapEventListener
import com.elranix.gps.navigation.live.map.voice.translator.configurations.MapMode
import com.elranix.gps.navigation.live.map.voice.translator.databinding.ActivityTrafficBinding
import extensions.markerIcon
import extensions.setVisible
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import traffic.TrafficIntent
import traffic.TrafficViewModel

class TrafficActivity : BaseRouteActivity() {

    private lateinit var binding: ActivityTrafficBinding
    private val viewModel: TrafficViewModel by viewModels()

    @Inject
    lateinit var mapController: MapController

    /**
     * Starts empty, but blank input is rejected before the comparison, so the first non-blank
     * search always goes through.
     */
    private var lastQuery: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrafficBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupMap()

        binding.btnBack.setOnClickListener { close() }

        binding.btnFind.setOnClickListener {
            val query = binding.searchInput.text.toString().trim()
            if (query.isNotBlank()) {
                // Submitting the same trimmed text again sends nothing and leaves the controls
                // unchanged, because lastQuery is never cleared.
                if (query == lastQuery) return@setOnClickListener
                lastQuery = query

                AppUtils.hideKeyboard(hostContext(), binding.searchInput)
                viewModel.onEvent(TrafficIntent.Search(query))

                // The spinner replaces the Find button until a result with a non-(0, 0) location
                // arrives in the collector below.
                binding.progress.setVisible(true)
                binding.btnFind.setVisible(false)
            } else {
                // Blank input sends no search. The error and focus prompt the user for a place
                // name.
                binding.searchInput.error = getString(R.string.enter_place_name)
                binding.searchInput.requestFocus()
            }
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.results().collect { state ->
                // (0, 0) means no search result yet
                if (state.location() != LatLng(0.0, 0.0)) {
                    binding.progress.setVisible(false)
                    binding.btnFind.setVisible(true)

                    // clearOld drops the previous marker, so only the latest result stays on the
                    // map.
                    mapController.moveTo(
                        latLng = state.location(),
                        icon = markerIcon(R.drawable.ic_location_marker),
                        clearOld = true
                    )

                }
            }
        }
    }

    private fun setupMap() {
        mapController.setup(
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
        finish()
    }
}

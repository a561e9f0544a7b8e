/*
 * Mirrors the location view model's state into the activity while the calling coroutine runs: a
 * real position updates the stored point, address and address text, and an error without a
 * position ends the progress with a toast. The block never suspends, so collectLatest applies each
 * state fully.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location

import android.view.View
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.collectLatest
import layouts.MyLocationBinding

/**
 * Shows each location state of the screen: the address line, and the point and address that
 * sharing and bookmarking read. LatLng(0.0, 0.0) counts as no position: with an error the
 * progress ends and the error is shown.
 */
suspend fun loadLocationUi(activity: MyLocationActivity, binding: MyLocationBinding) {
    activity.locationViewModel.state.collectLatest { state ->
        if (state.latLng != LatLng(0.0, 0.0)) {
            activity.currentLatLng = state.latLng
            activity.currentAddress = state.address
            binding.addressText.text = state.address
        } else if (state.error.isNotEmpty()) {
            // The first state (no position, no error) leaves the progress as it is.
            binding.progressBar.visibility = View.GONE
            // The error is toasted every time such a state is collected, not just the first time.
            Toast.makeText(activity, state.error, Toast.LENGTH_SHORT).show()
        }
    }
}

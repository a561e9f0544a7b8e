/*
 * Switches the compass screen between three modes when a bottom-navigation item is chosen. Each
 * mode writes CompassActivity's two mode flags, turns the ad on or off and restyles the views held
 * in CompassLayoutBinding. Every branch sets isCameraMode and isCompassMode together, so at most
 * one of them is true, and map mode is the state where both are false. Map mode attaches the map
 * through the activity's mapController each time it is chosen. Camera mode calls cameraSetup as
 * its last step.
 */
package navigation

import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.adapter.MultiTypeHandler
import app.speech.MapMode
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.google.android.material.navigation.NavigationBarView
import views.CompassLayoutBinding

/**
 * The compass screen's bottom navigation: compass, map and camera modes. Each mode sets the flags
 * the screen reads on resume, the dial, the degree text colour and the accent tint, and shows only
 * its own background (nothing, the map, or the camera preview).
 */
class NavItemSelectedListener(val activity: CompassActivity, val binding: CompassLayoutBinding) :
    NavigationBarView.OnItemSelectedListener {

    // Returns false, so the item is not selected, only when it is none of the three modes.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Compass mode hides both the map container and the camera preview.
        if (itemId == R.id.nav_normal) {
            // Only compass mode shows the ad; the map and camera branches hide it.
            activity.setAdVisible(true)
            activity.isCameraMode = false
            activity.isCompassMode = true
            binding.degreeText.setTextColor(ContextCompat.getColor(activity, R.color.strokeColor))
            binding.compassImage.setImageResource(R.drawable.compass_normal)
            // Both backgrounds are hidden in one loop; the other two branches set these same two
            // visibilities one by one.
            val views = arrayOf<View>(binding.mapContainer, binding.cameraPreview)
            for (hidden in views) {
                hidden.visibility = View.GONE
            }
            binding.accentIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary))
        } else if (itemId == R.id.nav_map) {
            // Map mode colours both the degree text and the accent black, while the other modes
            // use strokeColor and colorPrimary.
            activity.setAdVisible(false)
            activity.isCameraMode = false
            activity.isCompassMode = false
            binding.degreeText.setTextColor(ContextCompat.getColor(activity, R.color.black))
            binding.accentIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.black))
            binding.compassImage.setImageResource(R.drawable.compass_map)
            binding.mapContainer.visibility = View.VISIBLE
            binding.cameraPreview.visibility = View.GONE
            // The handler has kind 11, so map taps reach the compass activity's marker through
            // onLatLngSelected.
            activity.mapController.attachMap(
                R.id.map_container,
                MapMode.TRAFFIC_FINDER,
                activity.mContext,
                MultiTypeHandler(11, activity)
            )
        } else if (itemId == R.id.nav_camera) {
            // Apart from the camera start, this branch sets the same flags and colours as compass
            // mode except the ad, which stays hidden here.
            activity.setAdVisible(false)
            activity.isCameraMode = true
            activity.isCompassMode = false
            binding.degreeText.setTextColor(ContextCompat.getColor(activity, R.color.strokeColor))
            binding.accentIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary))
            binding.compassImage.setImageResource(R.drawable.compass_camera)
            binding.mapContainer.visibility = View.GONE
            binding.cameraPreview.visibility = View.VISIBLE
            // The preview is made visible and the flags are set before the camera starts.
            activity.cameraSetup()
        } else {
            // No flag, colour or view is changed on this path, so the screen stays in its current
            // mode.
            return false
        }
        return true
    }
}

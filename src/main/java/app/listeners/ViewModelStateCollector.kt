/*
 * Collects location states from the speedometer view model and updates the speed gauge and the
 * running distance for each fix. lastLocation on the activity carries the previous fix between
 * states. collect suspends for as long as the flow emits, so it runs inside a coroutine.
 */
package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import app.speech.AppUtils
import kotlinx.coroutines.flow.collectLatest
import java.text.DecimalFormat

class ViewModelStateCollector(private val activity: SpeedometerActivity) {

    suspend fun collect() = activity.locationViewModel.state.collectLatest {
        with(activity) {
            // On the first fix, lastLocation becomes that same point, so the distance is 0 and
            // nothing is added.
            if (lastLocation == null) lastLocation = it.location
            val location = it.location
            if (location != null) {
                val distance = lastLocation?.distanceTo(location)?.toDouble() ?: 0.0
                var speed = location.speed
                AppUtils.validateString("Speed: $speed")
                // only count readings whose movement exceeds the reported accuracy
                if (location.accuracy < distance) {
                    AppUtils.validateString("SpeedInner: $speed")
                    if (location.hasSpeed()) {
                        // Converts the platform's metres per second. 10 m/s gives 36 in the km_h
                        // branch and about 22.37 in the m_h branch. The fallback gives 36 × 0.54 ≈
                        // 19.4.
                        speed = when (speedUnit) {
                            getString(R.string.km_h) -> speed * 3.6f
                            getString(R.string.m_h) -> speed * 2.23694f
                            getString(R.string.m_s) -> speed
                            else -> speed * 3.6f * 0.5399568f
                        }
                        // The warning is spoken again on every qualifying fix while the speed
                        // stays above the limit.
                        if (speed > maxSpeed.toInt()) mediaController.speak("You are running on high speed", "en", null)
                        with(binding) {
                            speedView.setWithTremble(true)
                            if (speed > 0.0) {
                                speedView.setSpeedAt(speed)
                                speedView.setUnit(speedUnit)
                            }
                        }
                    }
                }
                // Distance is added even when the accuracy check above kept the reading off the
                // gauge.
                travelledMeters += distance
                // Metres become kilometres with up to three decimals; 1234.5678 m shows as "1.235
                // km".
                val distanceFormat = DecimalFormat("#.###").format(travelledMeters / 1000.0)
                binding.speedTextView.text = "$distanceFormat km"
                // Because lastLocation advances on every fix, each distance is measured from the
                // previous reading.
                lastLocation = location
            }
        }
    }
}

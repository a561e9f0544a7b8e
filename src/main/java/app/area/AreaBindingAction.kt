/*
 * Runs one of three area-screen actions chosen by caseIndex: sharing the current area's caption
 * and segment report, fitting the camera to the area's points, or taking a map snapshot. Case 1
 * passes a fresh instance with the default index 2 to fitPointsToCamera, so the callback it hands
 * over is the snapshot branch. Cases 0 and 1 read RouteUtils.currentArea and show the select-area
 * toast when it is null.
 */
package app.area

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import app.binding.AreaCalculatorScreenBinding
import app.listeners.ActivityResultHandler
import app.listeners.MixedCallbackHandler
import app.speech.AppUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AreaBindingAction(private val activity: AreaCalculatorActivity,private val binding: AreaCalculatorScreenBinding, private val caseIndex: Int = 2):  () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                if(RouteUtils.currentArea != null){
                    val shareEmailTitles  = binding.captionText.text.toString().trim()
                    // Shares the trimmed caption, a blank line, then one line per segment built
                    // from the polygon's points, with "Area" as the last argument.
                    AppUtils.shareText(activity , shareEmailTitles + "\n\n" + RouteUtils.buildSegmentReport(RouteUtils.currentArea!!.points),"Area")
                }else{
                    val message = activity.getString(R.string.select__a_area_first)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 ->{
                if(RouteUtils.currentArea != null){
                    binding.refreshSpinner.visibility = View.VISIBLE
                    // The spinner is made visible before the camera fit starts.
                    activity.fitPointsToCamera(RouteUtils.currentArea!!.points,false, AreaBindingAction(activity, binding))
                }else{
                    val message = activity.getString(R.string.select__a_area_first)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            else -> {
                activity.lifecycleScope.launch {
                    // Waits 500 ms before reaching for the map.
                    resumeDelayCoroutine()
                    val onSnapshotReady = ActivityResultHandler(2, activity, binding)
                    // Snapshot failures are ignored
                    try {
                        val map = activity.map
                        if (map != null) {
                            // When the map is still null nothing is snapshotted; the result is
                            // routed through MixedCallbackHandler with index 1 to onSnapshotReady.
                            map.snapshot(MixedCallbackHandler(1, onSnapshotReady))
                        }
                    } catch (e : Exception){ }


                }
            }
        }
    }
}

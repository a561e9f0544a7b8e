/*
 * Turns one value passed to a callback into a screen update, with kind choosing the action. The
 * target and state objects are cast to whatever types that branch needs, so a kind paired with the
 * wrong objects fails with ClassCastException at the first cast. Kind 0 and any kind outside 0–3
 * put text into input fields. Kinds 1 and 3 build an AreaModel and send it to a view model as an
 * InsertHistoryEvent, and kind 2 shares a bitmap.
 */
package app.listeners

import android.graphics.Bitmap
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import app.area.AreaViewModel
import app.area.InsertHistoryEvent
import app.area.RouteUtils
import app.binding.AreaCalculatorScreenBinding
import app.binding.ProfileScreenBinding
import app.weather.WeatherViewModel
import databinding.RouteFinderBinding
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref

/**
 * target is the activity or binding the branch acts on. state is the extra object the branch
 * needs: a binding, a Ref.LongRef holding a saved row id, or the weather activity.
 */
class ActivityResultHandler(val kind: Int, val target: Any, val state: Any) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not a String throws here, before any field is touched.
                it as String
                val autoRoute = (target as RouteFinderActivity).autoRoute
                val fields = state as RouteFinderBinding
                // When autoRoute is set the text goes into destination, otherwise into origin.
                if (autoRoute) {
                    fields.destination.setText(it)
                    val etTo = fields.destination
                    // Moves the caret to the end of the new text; after setting "Paris" it sits at
                    // index 5.
                    etTo.setSelection(etTo.length())
                } else {
                    fields.origin.setText(it)
                    val etFrom = fields.origin
                    etFrom.setSelection(etFrom.length())
                }
            }
            1 -> {
                it as String
                with(target as AreaCalculatorActivity) {
                    // The title is the received value, and the total area is the caption's text at
                    // that moment, not a recomputed figure.
                    val areaModel = AreaModel(
                        title = it,
                        totalArea = binding.captionText.text.toString(),
                        // A copy: Room writes the row later, off the main thread, while taps
                        // may still change the points.
                        areaLatLngList = ArrayList(RouteUtils.routeSteps)
                    )
                    // -1 means the entry has not been saved yet
                    val savedId = (this@ActivityResultHandler.state as Ref.LongRef).element
                    // Any id other than -1 goes into the insert event on the model. With -1 the
                    // model keeps the id AreaModel gives it by default.
                    if (savedId != -1L) areaModel.id = savedId
                    (areaViewModel.value as AreaViewModel).handleEvent(
                        InsertHistoryEvent(
                            areaModel
                        )
                    )
                    // Opened from the other version's saved-data list, which reloads its areas on RESULT_OK.
                    if (fromHistory) setResult(android.app.Activity.RESULT_OK)
                }
            }
            2 -> {
                it as Bitmap
                (target as AreaCalculatorActivity).shareBitmap(it)
                val refreshSpinner = (state as AreaCalculatorScreenBinding).refreshSpinner
                // Hides the refresh spinner once the bitmap has been handed to shareBitmap.
                refreshSpinner.visibility = View.GONE
            }
            3 -> {
                it as String
                with(target as MyLocationActivity) {
                    // Builds a bookmark from the activity's current address and position, titled
                    // with the received string.
                    val areaModel =
                        AreaModel(title = it, anyDes = currentAddress, isBookmark = true, latLng = currentLatLng)
                    val savedId = (this@ActivityResultHandler.state as Ref.LongRef).element
                    if (savedId != -1L) areaModel.id = savedId
                    (mapViewModel as AreaViewModel).handleEvent(InsertHistoryEvent(areaModel))
                }
            }
            else -> {
                it as String
                with(target as ProfileScreenBinding) {
                    val input: TextInputEditText = searchInput
                    input.setText(it)
                    input.setSelection(input.length())
                    // The spinner is shown before a load starts; an empty query starts none.
                    if (it.isNotEmpty()) loadingSpinner.visibility = View.VISIBLE
                }
                with((state as WeatherActivity).weatherViewModel) {
                    // The load runs in viewModelScope, so it is cancelled when the view model is
                    // cleared rather than when the screen is recreated.
                    if (it.isNotEmpty()) viewModelScope.launch { loadCityWeather(it) }
                }
            }
        }
        // Every branch ends here, so the result is always Unit.
        return Unit
    }
}

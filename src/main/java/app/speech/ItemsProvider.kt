/*
 * getItems builds a new list on every call and reads each label from the given context's string
 * resources, so labels follow that context's language. Some screens serve two items:
 * DrivingRouteActivity and RouteFinderActivity are told apart by the extras ForTraffic and
 * ForVoiceAssistant, and HistoryActivity by Area and Bookmark. Only the emergency item sets
 * showInternetAlert to false; the others keep the default. Every item has its own eventKey.
 */
package app.speech

import android.content.Context
import app.serialization.MainItemsModel
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.EmergencyActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity

/**
 * The app's feature items (the main screen's tiles), each with a key; usedEventKeys holds the keys
 * opened through AppUtils.openItem in this process.
 */
object ItemsProvider {
    /**
     * Being held in an object, the set lasts as long as the process. As a LinkedHashSet, it keeps
     * the order in which keys were first added and holds each key once. Opening weather, then
     * compass, then weather again leaves weather, compass.
     */
    val usedEventKeys = LinkedHashSet<String>()

    // The activity instances only serve as the target class of the launch intent
    fun getItems(context: Context): List<MainItemsModel> = listOf(
        MainItemsModel(context.getString(R.string.route_finder), R.drawable.ic_route_finder, RouteFinderActivity(), eventKey = "route_finder"),
        MainItemsModel(context.getString(R.string.route_forTraffic), R.drawable.ic_traffic, DrivingRouteActivity(), extras = "ForTraffic", eventKey = "route_forTraffic"),
        MainItemsModel(context.getString(R.string.driving), R.drawable.ic_driving, DrivingRouteActivity(), eventKey = "driving"),
        MainItemsModel(context.getString(R.string.voice_assistant), R.drawable.ic_voice_assistant, RouteFinderActivity(), extras = "ForVoiceAssistant", eventKey = "voice_assistant"),
        MainItemsModel(context.getString(R.string.weather), R.drawable.ic_weather, WeatherActivity(), eventKey = "weather"),
        MainItemsModel(context.getString(R.string.emergency), R.drawable.ic_emergency, EmergencyActivity(), showInternetAlert = false, eventKey = "emergency"),
        MainItemsModel(context.getString(R.string.my_location), R.drawable.ic_my_location, MyLocationActivity(), eventKey = "my_location"),
        MainItemsModel(context.getString(R.string.area_calculator), R.drawable.ic_area_calculator, AreaCalculatorActivity(), eventKey = "area_calculator"),
        MainItemsModel(context.getString(R.string.area_history), R.drawable.ic_area_history, HistoryActivity(), false, false, false, "Area", eventKey = "area_history"),
        MainItemsModel(context.getString(R.string.saved_route), R.drawable.ic_saved_route, HistoryActivity(), false, false, false, "Bookmark", eventKey = "saved_route"),
        MainItemsModel(context.getString(R.string.compass), R.drawable.ic_compass, CompassActivity(), eventKey = "compass"),
        MainItemsModel(context.getString(R.string.speedometer), R.drawable.ic_gps_speedometer, SpeedometerActivity(), eventKey = "speedometer")
    )
}

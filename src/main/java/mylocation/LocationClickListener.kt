/*
 * Routes every click on the My location screen by the kind given at construction, and reads that
 * kind again on each click. A tab kind first moves the tab highlight and then sets the map type,
 * but only when the activity already has its locationMap. The bookmark kind checks the activity's
 * current address. It then either shows a short toast or opens a description dialog that hands the
 * activity and an id holder to ActivityResultHandler.
 */
package mylocation

import android.view.View
import android.widget.Toast
import app.dialogs.AlertUtils
import app.listeners.ActivityResultHandler
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.Ref

/**
 * The My location screen's clicks, by kind: 0 back; 1, 2, 3 and 5 the map-type tabs one to four
 * (satellite, normal, hybrid, terrain, the area calculator's order); 4 the bookmark tab.
 */
class LocationClickListener(val activity: MyLocationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 4 and any number not listed here fall to else, the bookmark branch.
        when (kind) {
            0 -> activity.setUpScreen()
            1 -> {
                activity.updateTabSelection(0)
                // Before the map is prepared only the tab changes.
                activity.locationMap?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            }
            2 -> {
                activity.updateTabSelection(1)
                activity.locationMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
            3 -> {
                activity.updateTabSelection(2)
                activity.locationMap?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            }
            // The fourth tab is kind 5, with index 3, because kind 4 is already the bookmark tab.
            5 -> {
                activity.updateTabSelection(3)
                activity.locationMap?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
            }
            else -> {
                // Without an address there is nothing to keep, as for sharing.
                if (activity.currentAddress.isEmpty()) {
                    val message = activity.getString(R.string.address_not_available)
                    // When AppClass.appContext is null, the message is still built but no toast
                    // appears.
                    AppClass.appContext?.let {
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A new bookmark: -1 keeps the model's default id.
                    val itemIdValue = Ref.LongRef()
                    // Ref.LongRef is a mutable box, so the handler gets this holder object and not
                    // a copied long.
                    itemIdValue.element = -1L
                    // The third text argument is an empty string, and ActivityResultHandler kind 3
                    // receives the activity and the id holder.
                    AlertUtils.alertDescription(
                        activity,
                        activity.getString(R.string.bookmark_dialog_title),
                        activity.getString(R.string.bookmark_save),
                        "",
                        ActivityResultHandler(3, activity, itemIdValue)
                    )
                }
            }
        }
    }
}

/*
 * Exercises MyLocationActivity under Robolectric through its location permission, GPS settings,
 * geocoding, sharing, map types and bookmark paths. Each test first grants or withholds
 * ACCESS_FINE_LOCATION on the shadow application. Then start() builds the activity and loads its
 * geocoder's shadow with the addresses it should answer. feedUntil pushes fixes into the shadow
 * LocationManager and drains the main looper until a condition on the screen holds or five seconds
 * pass. waitFor does the same without feeding fixes. The controller field keeps the builder that
 * start() made, so a test can later walk the same activity through pause, stop, restart and
 * resume.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyLocationActivityTest {
    /**
     * The Robolectric application, shared by permission grants, resource lookups and the shadow
     * system services in every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The application's LocationManager. Its shadow receives the provider switch, the device-wide
     * location setting and every simulated fix.
     */
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * The only coordinate ever fed. The marker, the camera target and the saved bookmark's
     * latitude and longitude are all checked against it.
     */
    private val fix = LatLng(30.0444, 31.2357)
    /**
     * The single geocoder answer. Its first address line is what the address text, the shared text
     * and the bookmark detail are expected to show.
     */
    private val address = Address(Locale.US).apply {
        setAddressLine(0, "1 Tahrir Square, Cairo")
        latitude = fix.latitude
        longitude = fix.longitude
    }

    /**
     * Runs before each test, so GPS is on as a provider unless a test switches the whole location
     * setting off; permissions are still granted per test.
     */
    @Before
    fun gpsOn() = shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

    /**
     * Runs the tasks already due on the paused main looper, so callbacks posted by the activity
     * land before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Assigned only by start(), so lifecycle calls on it are valid only after start() has run.
     */
    private lateinit var controller: ActivityController<MyLocationActivity>

    /** Starts the screen as the main menu does; the geocoder answers with [addresses]. */
    private fun start(vararg addresses: Address): MyLocationActivity {
        // setup() carries the activity through create, start and resume. Its permission request or
        // location request has therefore already been made by the time the next lines run.
        controller = Robolectric.buildActivity(MyLocationActivity::class.java).setup()
        val activity = controller.get()
        // Sets what the shadow geocoder answers for the geocoder held by the view model's
        // repository. Calling start() with no addresses makes every lookup return an empty list.
        shadowOf(activity.locationViewModel.repository.geocoder).setFromLocation(addresses.toList())
        return activity
    }

    /** Feeds GPS fixes until [done]. */
    private fun feedUntil(done: () -> Boolean) {
        // One Location object at the fixed coordinate is reused every round; only its timestamp is
        // refreshed.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = fix.latitude
            longitude = fix.longitude
        }
        // Wall-clock budget of five seconds, after which the final assertion fails the test.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Stamps each fix with the current elapsed realtime instead of the first round's
            // value, so every simulated fix is as fresh as the moment it is sent.
            location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(manager).simulateLocation(location)
            idle()
            // A real sleep gives work running off the main thread time to progress between rounds.
            Thread.sleep(10)
        }
        // Rechecks after the loop so a timeout fails here instead of returning quietly.
        assertTrue(done())
    }

    /**
     * Same polling loop as feedUntil, for conditions that need no further fixes, such as a toast
     * or a list filling.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun aFedPositionShowsItsAddressAndMarkerSharesItAndSwitchesMapTypes() {
        // With fine location granted up front, the activity goes straight to requesting updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(address)
        // Before any fix arrives, the progress bar is showing.
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        // Waits for both the map and the geocoded address, since they may arrive in either order.
        feedUntil { activity.locationMap != null && activity.binding.addressText.text.isNotEmpty() }

        assertEquals("1 Tahrir Square, Cairo", activity.binding.addressText.text.toString())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        val map = activity.locationMap!!
        // Exactly one marker, placed at the fix, with the camera centred on it.
        assertEquals(listOf(fix), map.markers.map { it.position })
        assertEquals(fix, map.cameraPosition.target)

        // Sharing wraps a send intent in a chooser; the text sent is the geocoded address.
        activity.binding.currentLocationButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("1 Tahrir Square, Cairo", send.getStringExtra(Intent.EXTRA_TEXT))

        // The tabs pair by index with the map types, so tab one gives satellite and tab four gives
        // terrain; each clicked tab turns colorPrimary.
        val tabs = listOf(activity.binding.tabOne, activity.binding.tabTwo, activity.binding.tabThree, activity.binding.tabFour)
        val types = listOf(GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN)
        tabs.forEachIndexed { index, tab ->
            tab.performClick()
            assertEquals(types[index], map.mapType)
            assertEquals(app.getColor(R.color.colorPrimary), tab.currentTextColor)
        }
        // After the loop tab four is selected and tab one has gone back to strokeColor, so only
        // one tab is highlighted at a time.
        assertEquals(app.getColor(R.color.strokeColor), activity.binding.tabOne.currentTextColor)
    }

    @Test
    fun aBookmarkIsSavedAndListedInSavedPlaces() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(address)
        // Waits only for currentAddress, which is what the bookmark dialog saves.
        feedUntil { activity.currentAddress.isNotEmpty() }

        // Tab five opens the bookmark AlertDialog; it is given a name and its add button is
        // pressed.
        activity.binding.tabFive.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.et_area_info)!!.setText("Home")
        dialog.findViewById<Button>(R.id.btn_add_area)!!.performClick()
        // The "Bookmarked" toast marks the save as finished before the list is read.
        waitFor { ShadowToast.getTextOfLatestToast() == "Bookmarked" }

        // HistoryActivity with the extra "Bookmark" lists saved places; it reads what the previous
        // screen stored.
        val saved = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("extra", "Bookmark")).setup().get()
        val rows = saved.binding.recyclerView
        // Waits for both one adapter item and a laid-out holder, because the adapter may fill
        // before the row is bound.
        waitFor { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Home", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("1 Tahrir Square, Cairo", row.findViewById<TextView>(R.id.detail).text.toString())
        // The location line prints latitude and longitude on two lines, in the same values as the
        // fix.
        assertEquals("Latitude: 30.0444\nLongitude: 31.2357", row.findViewById<TextView>(R.id.location).text.toString())
    }

    @Test
    fun aDeniedPermissionShowsTheDialogThenTheSnackbarWhoseSettingsGrantItGoesOn() {
        val activity = start(address)
        // Without a grant, startup requests fine location alone; the test then replays a denial
        // through the activity's own result callback.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // The denial shows a bottom sheet explaining why location is needed, with an allow button.
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(app.getString(R.string.str_see_near_location), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        assertEquals(app.getString(R.string.allow_access), dialog.findViewById<TextView>(R.id.btnAllow)!!.text.toString())
        // Dismissing the sheet leads to a snackbar. Idling lets it attach before its views are
        // looked up.
        dialog.dismiss()
        idle()
        val snackbarText = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.str_location), snackbarText.text.toString())
        // While permission is missing, no location is awaited, so progress stays hidden.
        assertEquals(View.GONE, activity.binding.progressBar.visibility)

        // The snackbar action opens this app's details page in system settings, for a result.
        activity.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // the settings screen covers this one, which stops until the user comes back
        controller.pause().stop()
        // Permission is granted while the activity is away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result code is CANCELED, so the activity must re-check the permission itself instead
        // of trusting the code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        controller.restart().resume()
        // After coming back with the grant, progress shows again, meaning location updates have
        // restarted.
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
    }

    @Test
    fun aStorageSettingsResultReadsTheStoragePermission() {
        // Location and camera are granted; storage is not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val activity = start(address)
        // camera granted, storage not: the storage dialog asks again
        activity.openAppSettings("storage")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Storage is still missing, so the storage bottom sheet appears.
        assertEquals(app.getString(R.string.str_enable_storage), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())

        // its settings grant storage: no dialog again
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The sheet's button goes to settings again; this time storage has been granted before
        // returning.
        dialog.findViewById<Button>(R.id.btnAllow)!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // The latest dialog is still the earlier one, so no new sheet was raised once storage was
        // granted.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun gpsOffAsksForTheSettingsAndGoesOnOnceItIsTurnedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // location off (each context has its own LocationManager; this setting is the device's)
        shadowOf(manager).setLocationEnabled(false)
        val activity = start(address)
        idle()
        // With location off, the activity launches an IntentSender resolution request; declining
        // it leads to the settings-needed sheet.
        val resolution = shadowOf(activity).lastIntentSenderRequest
        assertNotNull(resolution)
        activity.activityResultRegistry.dispatchResult(resolution.requestCode, Activity.RESULT_CANCELED, null)

        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(app.getString(R.string.str_settings_needed), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        val turnOn = dialog.findViewById<Button>(R.id.btnAllow)!!
        assertEquals(app.getString(R.string.turn_on_gps), turnOn.text.toString())
        // "Turn on GPS" issues a fresh resolution request, a different object from the first one.
        turnOn.performClick()
        idle()
        val again = shadowOf(activity).lastIntentSenderRequest
        assertTrue(again !== resolution)
        // While waiting on that request, progress is hidden.
        assertEquals(View.GONE, activity.binding.progressBar.visibility)

        shadowOf(manager).setLocationEnabled(true)
        // Location is switched on before an OK result arrives; progress then shows and fixes reach
        // the map.
        activity.activityResultRegistry.dispatchResult(again.requestCode, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        feedUntil { activity.locationMap != null }
    }

    @Test
    fun withoutAPositionOrAnAddressNothingIsSharedOrKept() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The geocoder is given no addresses, so every lookup finds nothing.
        val activity = start()
        idle()
        // no fix yet: the progress stays, and share and bookmark have nothing to use
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        activity.binding.currentLocationButton.performClick()
        assertEquals(app.getString(R.string.address_not_available), ShadowToast.getTextOfLatestToast())
        // Cleared so the bookmark check cannot pass on the toast left by the share attempt.
        ShadowToast.reset()
        activity.binding.tabFive.performClick()
        assertEquals(app.getString(R.string.address_not_available), ShadowToast.getTextOfLatestToast())

        // a fix with no address: the map shows it, the screen says so and still has nothing to share
        feedUntil { ShadowToast.getTextOfLatestToast() == "Location not found" && activity.locationMap != null }
        // The address text stays empty after a fix with no address.
        assertEquals("", activity.binding.addressText.text.toString())
        activity.binding.currentLocationButton.performClick()
        // No chooser was started, so a fix without an address is still not shared.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}

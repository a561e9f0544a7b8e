/*
 * Turns each permission or settings result of a LocationActivity into either a call to its
 * locationCallback or a permission dialog. The branch is chosen by kind, which must match the
 * launcher's contract: kinds 0 to 3 expect an ActivityResult, 4 and 5 a Boolean, and any other
 * kind a Map. As an OnFailureListener, it also hands a resolvable location-settings failure to the
 * activity's gpsResolutionLauncher. A null locationCallback drops a granted result without notice.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Handles the results of the GPS, location, camera and storage requests of a
 * [LocationActivity]; [kind] selects which request a result belongs to.
 */
class PermissionResultHandler(val activity: LocationActivity, val kind: Int) : ActivityResultCallback<Any?>, OnFailureListener {
    override fun onActivityResult(launcherResult: Any?) {
        when (kind) {
            0 -> {
                // The cast sits outside the try, so a launcher of another contract throws
                // ClassCastException to the caller.
                launcherResult as ActivityResult
                try {
                    val code = launcherResult.resultCode
                    // RESULT_OK reports GPS as ready and RESULT_CANCELED asks again through the
                    // dialog; any other code does nothing.
                    if (code == Activity.RESULT_OK) {
                        activity.locationCallback?.onPermissionResult(PermissionType.GPS)
                    } else if (code == Activity.RESULT_CANCELED) {
                        // The last argument names the request, here "gps"; the other branches pass
                        // "location", "camera" or "storage".
                        activity.showPermissionDialog(activity.getString(R.string.str_settings_needed), activity.getString(R.string.str_location_gps_desc), "gps")
                    }
                } catch (e: Exception) {
                    Log.d("location", "getLocationWithPermissions: from exception")
                    // An exception in the branch above falls back to requesting location settings
                    // again, with null.
                    activity.requestLocationSettings(null)
                }
            }

            1 -> {
                launcherResult as ActivityResult
                try {
                    // The launched activity's result code is ignored; only the current
                    // fine-location grant decides.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        activity.locationCallback?.onPermissionResult(PermissionType.LOCATION)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_see_near_location), activity.getString(R.string.str_location), "location")
                    }
                } catch (e: Exception) {
                }
            }

            // Kinds 2 and 3 work like kind 1: the result code is ignored and the current grant
            // decides.
            2 -> {
                launcherResult as ActivityResult
                try {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        activity.locationCallback?.onPermissionResult(PermissionType.CAMERA)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_enable_camera), activity.getString(R.string.str_camera_desc), "camera")
                    }
                } catch (e: Exception) {
                }
            }

            3 -> {
                launcherResult as ActivityResult
                try {
                    // Any one storage grant counts, as for the storage request below.
                    if (listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE).any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                        activity.locationCallback?.onPermissionResult(PermissionType.STORAGE)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_enable_storage), activity.getString(R.string.str_storage_desc), "storage")
                    }
                } catch (e: Exception) {
                }
            }

            4 -> {
                // Boolean result: true reports the location grant, false shows the location dialog
                // again.
                val granted = launcherResult as Boolean
                try {
                    if (granted) {
                        activity.locationCallback?.onPermissionResult(PermissionType.LOCATION)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_see_near_location), activity.getString(R.string.str_location), "location")
                    }
                } catch (e: Exception) {
                }
            }

            5 -> {
                val granted = launcherResult as Boolean
                try {
                    if (granted) {
                        activity.locationCallback?.onPermissionResult(PermissionType.CAMERA)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_enable_access_to_camera), activity.getString(R.string.str_camera_desc), "camera")
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                // The map is only logged. The decision rechecks storage grants by SDK level:
                // READ_MEDIA_IMAGES from API 33, READ_MEDIA_VISUAL_USER_SELECTED from API 34, and
                // READ_EXTERNAL_STORAGE at any level, and any one grant is enough. For example, on
                // API 34 with only partial photo access, the second check passes and STORAGE is
                // reported.
                launcherResult as Map<*, *>
                Log.d("cvv", "storagePermissionLauncher: $launcherResult")
                try {
                    val sdk = Build.VERSION.SDK_INT
                    val isGranted = (sdk >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED) || (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                    if (isGranted) {
                        activity.locationCallback?.onPermissionResult(PermissionType.STORAGE)
                    } else {
                        activity.showPermissionDialog(activity.getString(R.string.str_enable_storage), activity.getString(R.string.str_storage_desc), "storage")
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Only a ResolvableApiException is acted on; other failures bring no prompt. Its resolution's
     * IntentSender is launched with no fill-in intent and no flag changes, and a
     * SendIntentException is only printed.
     */
    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            // hand the resolution to the launcher so the user can fix the settings
            try {
                val intentSender = exception.resolution.intentSender
                activity.gpsResolutionLauncher.launch(IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build())
            } catch (sendEx: IntentSender.SendIntentException) {
                sendEx.printStackTrace()
            }
        }
    }
}

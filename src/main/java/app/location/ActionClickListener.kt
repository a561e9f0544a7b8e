package app.location

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import dialogbinding.SpeedDialogBinding

/**
 * Click handler picked by `mode`. Each mode casts `target` and `data` to a fixed type, so a wrong
 * pairing fails with ClassCastException on click, not at construction.
 */
class ActionClickListener : View.OnClickListener {

    val target: Any
    val activity: LocationActivity
    val data: Any
    val mode: Int

    // mode 0: `data` is the permission key; dismiss the dialog held in `target` and open the matching settings.
    constructor(dialog: BottomSheetDialog, activity: LocationActivity, permissionKey: String) {
        mode = 0
        target = dialog
        this.activity = activity
        data = permissionKey
    }

    // mode 1: `data` is the permission key and `target` the Snackbar, dismissed afterwards.
    // mode 2: `data` is the speed dialog's binding holding the speed TextInputEditText and `target` the dialog.
    constructor(activity: LocationActivity, data: Any, target: Any, mode: Int) {
        this.mode = mode
        this.activity = activity
        this.data = data
        this.target = target
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
                // Clearing the flag lets showPermissionDialog open a dialog again, since it
                // returns early while the flag is set.
                activity.dialogShowing = false
                activity.openAppSettings(data as String)
            }
            1 -> {
                activity.openAppSettings(data as String)
                (target as Snackbar).dismiss()
            }
            else -> {
                // Every mode other than 0 and 1 lands here, and it needs `activity` to be a
                // SpeedometerActivity.
                val speedHolder = data as SpeedDialogBinding
                val speedInput = speedHolder.speedEditText
                val speedActivity = activity as SpeedometerActivity
                val dialog = target as BottomSheetDialog
                speedActivity.submitCustomSpeed(speedInput, true, dialog)
            }
        }
    }
}

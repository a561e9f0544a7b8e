/*
 * When the bottom sheet dialog is shown, looks up its design_bottom_sheet container, sets it to
 * the system display height and a transparent background, and opens it fully expanded with the
 * collapsed state skipped.
 */
package app.area

import android.content.DialogInterface
import android.content.res.Resources
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elranix.gps.navigation.live.map.voice.translator.R

class BottomSheetShowListener(private val dialog: BottomSheetDialog):
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val bottomSheetDialog = dialog
        // The captured dialog is used rather than the di parameter; if the container is missing,
        // nothing is changed.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if(bottomSheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            if (bottomSheet.layoutParams != null) {
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
                bottomSheet.layoutParams = layoutParams
            }
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

// Out of the build for now (README): ActionClickListener's speed-dialog case (mode 2), which returns to
// ActionClickListener's when when SpeedometerActivity comes into the build. Its imports:
// import com.google.android.material.textfield.TextInputEditText
// import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
// import n.d1_2
            else -> {
                // Every mode other than 0 and 1 lands here, and it needs `activity` to be a
                // SpeedometerActivity.
                val speedHolder = data as d1_2
                val speedInput = speedHolder.Y as TextInputEditText
                val speedActivity = activity as SpeedometerActivity
                val dialog = target as f4.h_2
                speedActivity.submitCustomSpeed(speedInput, true, dialog)
            }

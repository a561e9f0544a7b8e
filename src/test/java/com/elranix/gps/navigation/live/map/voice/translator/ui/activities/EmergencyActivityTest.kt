/*
 * Checks EmergencyActivity's list of six services and its back button. The RecyclerView is
 * measured and laid out by hand at 1080x1920 so that its rows exist as children before one is
 * clicked. Tapping the third row must open a tel: link carrying the ambulance number from
 * resources.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elranix.gps.navigation.live.map.voice.translator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmergencyActivityTest {
    @Test
    fun aTapOnAServiceDialsItsNumber() {
        val controller = Robolectric.buildActivity(EmergencyActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.emergencyList)
        // Exact specs give the list a fixed size, so its rows can be created and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, list.adapter!!.itemCount)

        // Child 2 is the third row, which must be the ambulance entry.
        list.getChildAt(2).performClick()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:" + activity.getString(R.string.number_ambulance), dial.data.toString())
    }

    @Test
    fun backClosesTheScreen() {
        val activity = Robolectric.buildActivity(EmergencyActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.backImg).performClick()
        // isFinishing is true once the back click has called finish.
        assertTrue(activity.isFinishing)
    }
}

/*
 * Builds AreaDetailActivity directly with the extras the calculator passes, an "area" caption
 * string and a "list" of LatLng points forming a closed outline. It checks the side rows, the
 * share text, the back button, and the not-found state shown when there are no points. toAreaItems
 * is also called on its own to check the row titles without going through the views.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AreaDetailActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listsEachSideAndSharesThem() {
        // a closed outline, as the calculator passes its polygon's points
        val outline = arrayListOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001), LatLng(0.001, 0.001), LatLng(0.0, 0.0))
        val intent = Intent(app, AreaDetailActivity::class.java)
            .putExtra("area", "Area : 6,182.13 (m\u00B2)")
            .putParcelableArrayListExtra("list", outline)
        val activity = Robolectric.buildActivity(AreaDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Four points whose last repeats the first give three sides, not four.
        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals(listOf("1 - 2", "2 - 3", "3 - 1"), AreaDetailActivity.toAreaItems(outline).map { it.title })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_not_found).visibility)

        activity.findViewById<View>(R.id.share_layout).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // Sharing starts a chooser whose EXTRA_INTENT carries the text in EXTRA_TEXT.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The caption comes first, then a blank line, then the first side as "1 --> 2".
        assertTrue(text.startsWith("Area : 6,182.13 (m\u00B2)\n\n1 --> 2"))

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPointsShowsNotFound() {
        // With no extras at all, the screen has no points and shows tv_not_found.
        val activity = Robolectric.buildActivity(AreaDetailActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_not_found).visibility)
    }
}

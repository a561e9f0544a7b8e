/*
 * Tests ExitScreenActivity, which offers two feature items from ItemsProvider plus buttons to
 * leave. exitScreen goes online, starts the screen, polls until the adapter fills, then lays the
 * list out so rows can be clicked. A clicked item opens its activity once and adds its eventKey to
 * ItemsProvider.usedEventKeys. That set is shared, so it is cleared after each test. Items already
 * used are placed after the others, so marking all but two as used decides which two are offered.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.AdsTestSetup
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.serialization.MainItemsModel
import app.speech.ItemsProvider
import com.elranix.gps.navigation.live.map.voice.translator.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitScreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restore() = ItemsProvider.usedEventKeys.clear()

    private fun exitScreen(): Pair<ExitScreenActivity, RecyclerView> {
        AdsTestSetup.connectivity(app, online = true)
        val screen = Robolectric.buildActivity(ExitScreenActivity::class.java, Intent(app, ExitScreenActivity::class.java)).setup().get()
        val items = screen.findViewById<RecyclerView>(R.id.menuItemsModel)
        // Items arrive asynchronously. Each pass with an empty adapter waits 20 ms and drains the
        // looper, for roughly one second at most.
        repeat(50) { if (items.adapter!!.itemCount == 0) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1080, 1920)
        return screen to items
    }

    @Test
    fun offersTwoFeaturesThatOpenTheirScreenAndItsButtonsLeave() {
        val (screen, items) = exitScreen()
        assertEquals(2, items.adapter!!.itemCount)
        assertEquals(screen.getString(R.string.exit), screen.findViewById<TextView>(R.id.accentLabel).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.onBoardingHeader).visibility)

        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // selectedItem is set by the click and names the feature that should have opened.
        val item = screen.selectedItem!!
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(item.activity!!.javaClass.name, opened.component!!.className)
        // A blank extras string is expected to be sent as no extra at all.
        assertEquals(item.extras.ifBlank { null }, opened.getStringExtra("extra"))
        // opened once, by the ad's fallback, not again
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(item.eventKey in ItemsProvider.usedEventKeys)

        screen.findViewById<View>(R.id.materialButtonAccentPrimary).performClick()
        assertTrue(screen.isFinishing)
        // The first screen is finishing, so a fresh one is started to test the other button.
        val (back, _) = exitScreen()
        back.findViewById<View>(R.id.materialButtons).performClick()
        assertTrue(back.isFinishing)
    }

    @Test
    fun featuresAlreadyOpenedAreOfferedLast() {
        val all = ItemsProvider.getItems(app).map { it.eventKey }
        // Every key except the first two is marked used, leaving exactly two unused items to be
        // offered.
        ItemsProvider.usedEventKeys.addAll(all.drop(2))

        val (_, items) = exitScreen()

        val offered = (items.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as MainItemsModel).eventKey }
        // Sets are compared because the order between the two unused items is not checked.
        assertEquals(all.take(2).toSet(), offered.toSet())
    }
}

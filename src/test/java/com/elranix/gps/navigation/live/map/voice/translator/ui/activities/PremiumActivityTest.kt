/*
 * Tests PremiumActivity with a billing client that never becomes ready. premium() opens the screen
 * with isFromSplash false and starts the billing connection. The tests then push a price into the
 * helper's state, click the plan buttons, or call grantPremium as a purchase report. Checks cover
 * the price text, that the plan buttons buy nothing without a ready client, and that a purchase
 * finishes the screen with RESULT_OK and isFromPremium set.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import ads.AdsTestSetup
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.billing.PurchasePriceModel
import com.elranix.gps.navigation.live.map.voice.translator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * One second of looper time lets state collectors and posted UI updates run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The premium screen as the main screen opens it, the billing connection started as the splash does. */
    private fun premium(): PremiumActivity {
        AdsTestSetup.connectivity(app, online = true)
        val premium = Robolectric.buildActivity(PremiumActivity::class.java,
            Intent(app, PremiumActivity::class.java).putExtra("isFromSplash", false)).setup().get()
        premium.purchaseHelper.startConnection()
        idle()
        return premium
    }

    @Test
    fun showsThePriceStateAndBuyingWithoutAStoreStaysUnpaid() {
        val premium = premium()
        val price = premium.findViewById<TextView>(R.id.titleView)
        // The title shows whatever price the helper holds, and it must follow a new
        // PurchasePriceModel written to priceState once the looper idles.
        assertEquals(premium.purchaseHelper.price.value.price, price.text.toString())
        premium.purchaseHelper.priceState.value = PurchasePriceModel("4.99 USD")
        idle()
        assertEquals("4.99 USD", price.text.toString())

        // Both plan buttons are clicked. Because billingClient.isReady stays false, neither starts
        // an activity nor marks the app purchased, and the screen stays open until closeButton is
        // clicked.
        premium.findViewById<View>(R.id.monthlyButton).performClick(); idle()
        premium.findViewById<View>(R.id.yearlyButton).performClick(); idle()

        assertFalse(premium.purchaseHelper.billingClient.isReady)
        assertNull(shadowOf(premium).nextStartedActivity)
        assertFalse(premium.pref.isAppPurchased())
        assertFalse(premium.isFinishing)
        premium.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun aPurchaseClosesTheScreenWithItsResult() {
        val premium = premium()
        // a purchase the store reports (here the test's own call)
        premium.purchaseHelper.grantPremium()
        // The sleep and idle let the purchase reach the screen. The screen must then finish with
        // RESULT_OK, an isFromPremium extra of true, and the purchase saved in pref.
        Thread.sleep(200); idle()

        assertTrue(premium.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
        assertTrue(shadowOf(premium).resultIntent.getBooleanExtra("isFromPremium", false))
        assertTrue(premium.pref.isAppPurchased())
    }
}

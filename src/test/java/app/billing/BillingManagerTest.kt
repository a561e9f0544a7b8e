/*
 * Checks BillingManager under Robolectric with no store to connect to, and its purchase handling
 * fed with Purchase objects built from JSON. Without a connection the client is not ready, the
 * price stays "...", the app stays unpurchased and launchBillingFlow opens nothing.
 * processPurchases returns true, stores the purchased flag and emits true on purchaseFlow only for
 * a completed, acknowledged purchase of the app's product.
 */
package app.billing

import ads.AdsTestSetup
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.Purchase
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppClass::class)
class BillingManagerTest {
    private val app = RuntimeEnvironment.getApplication() as AppClass
    private val prefs = AdsTestSetup.preferences(app)
    private val billing = BillingManager(app, AdsTestSetup.connectivity(app, online = true), prefs, CoroutineScope(Dispatchers.IO))

    /**
     * Purchase parses the JSON it is given, so each test picks the product, state and
     * acknowledgement directly.
     */
    private fun purchase(product: String, state: Int, acknowledged: Boolean) = Purchase(
        """{"productId":"$product","purchaseState":$state,"acknowledged":$acknowledged,"purchaseToken":"token-1"}""", "sig"
    )

    @Test
    fun connectingWithoutAStoreStaysUnpaid() {
        billing.startConnection()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(billing.billingClient.isReady)
        assertFalse(prefs.isAppPurchased())
        assertEquals("...", billing.price.value.price)
        // Without product details no purchase sheet opens.
        billing.launchBillingFlow(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get())
        assertFalse(prefs.isAppPurchased())
    }

    @Test
    fun anAcknowledgedPurchaseOfTheProductGrantsPremium() {
        assertTrue(billing.processPurchases(mutableListOf(purchase("elranix.gps.navigation.live", 0, true))))
        assertTrue((prefs.target as SharedPreferences).getBoolean("IS_APP_PURCHASED", false))
        // The timeout turns a purchaseFlow that never emits into null, which fails the equality
        // instead of hanging the test.
        assertEquals(true, runBlocking { withTimeoutOrNull(5_000) { billing.purchaseFlow.first() } })
    }

    @Test
    fun pendingOrOtherPurchasesGrantNothing() {
        // The state-4 purchase is the pending case in the test's name, and it grants nothing even
        // when acknowledged.
        assertFalse(billing.processPurchases(mutableListOf(purchase("elranix.gps.navigation.live", 4, true))))
        assertFalse(billing.processPurchases(mutableListOf(purchase("other.product", 0, true))))
        // A null list is also handled, returning false without touching the flag.
        assertFalse(billing.processPurchases(null))
        assertFalse(prefs.isAppPurchased())
    }
}

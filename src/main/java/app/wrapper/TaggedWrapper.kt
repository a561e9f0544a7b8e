/*
 * Handles the answer to a purchases query for the BillingManager held in target. A successful
 * query whose purchases processPurchases accepts ends the call. Every other outcome clears the
 * stored purchased flag and, when online, requests one in-app product's details, whose result goes
 * to a ProductDetailsListener.
 */
package app.wrapper


import android.content.SharedPreferences
import app.billing.BillingManager
import app.billing.ProductDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams

class TaggedWrapper : PurchasesResponseListener {
    @JvmField var kind: Int = 0
    @JvmField var target: Any? = null

    constructor(kind: Int, target: Any?) { this.kind = kind; this.target = target }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val responseCode = billingResult.responseCode
        // A null or non-BillingManager target makes this cast throw before any state changes.
        val billingRepository = target as BillingManager

        // Code 0 is OK, and processPurchases runs only then; a false result also falls through, so
        // code 0 with false still clears the flag.
        if (responseCode == 0 && billingRepository.processPurchases(purchases)) return

        // On any error, the app is treated as not purchased.
        val sharedPref = billingRepository.preferences.target as SharedPreferences
        sharedPref.edit().putBoolean(
            "IS_APP_PURCHASED",
            false
        ).apply()

        // On error, query the product details again.
        if (billingRepository.internetController.isOnline()) {
            try {
                // The product whose purchase processPurchases looks for.
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("elranix.gps.navigation.live")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                // The catch covers only synchronous throws; errors reported later reach the
                // listener.
                val bcpl = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                billingRepository.billingClient.queryProductDetailsAsync(
                    bcpl,
                    ProductDetailsListener(billingRepository)
                )
            } catch (e: Exception) {
                // Query failures are ignored.
            }
        }
    }
}

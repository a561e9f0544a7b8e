/*
 * Turns billing results back into BillingManager state. A successful acknowledgement grants
 * premium, and a successful product-details answer stores the tracked product and publishes its
 * price.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.update

class PurchaseResultHandler(val billingManager: BillingManager) {

    /**
     * Only response code 0 (OK) grants premium; on failure the purchase stays unacknowledged.
     */
    fun handleResult(result: BillingResult) {
        if (result.responseCode == 0) {
            billingManager.grantPremium()
        }
    }

    fun handlePurchases(result: BillingResult, details: ArrayList<ProductDetails>) {
        try {
            // Only the first matching detail is used. A product with no one-time offer publishes
            // an empty price, and exceptions leave the price as it was.
            if (result.responseCode == 0 && details.isNotEmpty()) {
                for (detail in details) {
                    if (detail.productId == "elranix.gps.navigation.live") {
                        billingManager.skuDetails = detail
                        billingManager.priceState.update { 
                            PurchasePriceModel(detail.oneTimePurchaseOfferDetails?.formattedPrice ?: "") 
                        }
                        return
                    }
                }
            }
        } catch (ignored: Exception) {}
    }
}

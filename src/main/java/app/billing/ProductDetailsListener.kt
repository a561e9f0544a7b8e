/*
 * Receives Play Billing product details and passes the first product on to BillingManager.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Keeps the product's details for the purchase sheet and its formatted price for the premium
 * screen.
 */
class ProductDetailsListener(val billingManager: BillingManager) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: MutableList<ProductDetails>) {
        // An empty list returns early and leaves the earlier details and price in place; any
        // product after the first is ignored.
        val product = details.firstOrNull() ?: return
        billingManager.skuDetails = product
        billingManager.onDetailsRead(product)
        // A product with no one-time offer leaves priceState unchanged.
        product.oneTimePurchaseOfferDetails?.let {
            billingManager.priceState.value = PurchasePriceModel(it.formattedPrice)
        }
    }
}

package app.billing

import X1.d_2
import X1.g_2
import kotlinx.coroutines.flow.update

class PurchaseResultHandler(val billingManager: BillingManager) {

    fun handleResult(result: d_2) {
        if (result.b == 0) {
            billingManager.grantPremium()
        }
    }

    fun handlePurchases(result: d_2, details: ArrayList<g_2>) {
        try {
            if (result.b == 0 && details.isNotEmpty()) {
                for (detail in details) {
                    if (detail.c == "elranix.gps.navigation.live") {
                        billingManager.skuDetails = detail
                        billingManager.priceState.update { 
                            PurchasePriceModel(detail.a()?.a ?: "") 
                        }
                        return
                    }
                }
            }
        } catch (ignored: Exception) {}
    }
}

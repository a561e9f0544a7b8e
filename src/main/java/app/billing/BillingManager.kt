package app.billing

import C4.k_2
import I0.q_2
import W4.y_2
import X1.a_2
import X1.d_2
import X1.e_2
import X1.g_2
import X1.m_2
import android.content.SharedPreferences
import android.text.TextUtils
import app.adapter.MultiTypeHandler
import app.concurrent.TaggedTask
import app.speech.AppUtils
import app.speech.ConnectivityChecker
import app.task.TaggedAction
import app.wrap.ActionAdapter
import app.wrapper.TaggedWrapper
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.o_2
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BillingManager(
    val context: AppClass, 
    val internetController: ConnectivityChecker,
    val preferences: MultiTypeHandler,
    val coroutineScope: CoroutineScope
) {

    lateinit var billingClient: a_2
    
    val priceState = MutableStateFlow(PurchasePriceModel("..."))
    val price = priceState.asStateFlow()
    
    private val purchaseChannel = Channel<Boolean>()
    val purchaseFlow = purchaseChannel.receiveAsFlow()
    
    var skuDetails: g_2? = null

    fun startConnection() {
        try {
            if (!this::billingClient.isInitialized) {
                val options = e_2(0)
                billingClient = a_2(options, context, this)
            }
            if (!billingClient.a()) {
                billingClient.d(ActionAdapter(19, this))
            }
        } catch (ignored: Exception) {}
    }

    fun checkPurchases() {
        if (!internetController.isOnline()) return
        
        if (this::billingClient.isInitialized) {
            try {
                val queryParams = k_2()
                queryParams.e = "inapp"
                
                val request = y_2()
                request.e = queryParams.e
                
                // Using TaggedWrapper for anonymous callback handling
                billingClient.c(request, TaggedWrapper(21, this))
            } catch (ignored: Exception) {}
        }
    }

    fun onPurchasesUpdated(
        result: d_2,
        purchases: MutableList<Purchase>?
    ) {
        if (result.b == 0) {
            processPurchases(purchases)
        }
    }

    fun processPurchases(purchases: MutableList<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false
        
        for (purchase in purchases) {
            // Check purchase state
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                continue
            }
            
            val productList = ArrayList<String>()
            val purchaseJson = purchase.c
            
            if (purchaseJson.has("productIds")) {
                val jsonArray = purchaseJson.optJSONArray("productIds")
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        productList.add(jsonArray.optString(i))
                    }
                }
            } else if (purchaseJson.has("productId")) {
                productList.add(purchaseJson.optString("productId"))
            }

            if (productList.contains("elranix.gps.navigation.live")) {
                val acknowledged = purchaseJson.optBoolean("acknowledged", true)
                
                if (!acknowledged) {
                    try {
                        if (this::billingClient.isInitialized) {
                            val token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            val ackParams = q_2()
                            ackParams.e = token
                            
                            coroutineScope.launch {
                                // Acknowledge the purchase, reporting each failure result to the handler
                                val client = billingClient
                                val handler = PurchaseResultHandler(this@BillingManager)
                                if (!client.a()) {
                                    val result = m_2.j
                                    client.i(X1.k_2.a(2, 3, result))
                                    handler.handleResult(result)
                                } else if (TextUtils.isEmpty(ackParams.e)) {
                                    o_2.e("BillingClient", "Please provide a valid purchase token.")
                                    val result = m_2.g
                                    client.i(X1.k_2.a(26, 3, result))
                                    handler.handleResult(result)
                                } else if (!client.l) {
                                    val result = m_2.b
                                    client.i(X1.k_2.a(27, 3, result))
                                    handler.handleResult(result)
                                } else if (client.h(TaggedTask(client, ackParams, handler, 5), 30000L, TaggedAction(20, client, handler), client.e()) == null) {
                                    val result = client.g()
                                    client.i(X1.k_2.a(25, 3, result))
                                    handler.handleResult(result)
                                }
                            }
                        }
                    } catch (ignored: Exception) {}
                } else {
                    grantPremium()
                }
                return true
            }
        }
        return false
    }

    fun grantPremium() {
        (preferences.target as SharedPreferences).edit().putBoolean("IS_APP_PURCHASED", true).apply()
        AppUtils.logAnalyticsEvent(context, "Premium_buy_successful")
        coroutineScope.launch {
            purchaseChannel.send(true)
        }
    }
}

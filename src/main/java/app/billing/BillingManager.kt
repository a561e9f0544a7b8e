/*
 * Drives one in-app product through Google Play Billing. It connects the client, queries owned
 * one-time purchases, finds the single product id it tracks, acknowledges that purchase if needed
 * and then marks the app as purchased. Results go out three ways: a StateFlow with the displayed
 * price, a channel that emits true once premium is granted, and optional Callback and
 * DetailsListener objects run on the main thread. PurchaseResultHandler writes skuDetails and
 * priceState back into this class, and calls grantPremium after a successful acknowledgement.
 * checkPurchases and acknowledgement do nothing until startConnection has built the lateinit
 * billingClient.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.adapter.MultiTypeHandler
import app.speech.AppUtils
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import app.wrapper.TaggedWrapper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity
import views.PremiumBinding
import org.json.JSONObject

class BillingManager(
    val context: AppClass, 
    val internetController: ConnectivityChecker,
    val preferences: MultiTypeHandler,
    val coroutineScope: CoroutineScope
) : PurchasesUpdatedListener {

    /**
     * Built once by startConnection and then reused; the isInitialized checks guard the paths that
     * may run before that.
     */
    lateinit var billingClient: BillingClient
    
    /**
     * Starts at "..." so a screen collecting it shows a placeholder until handlePurchases writes
     * the formatted price.
     */
    val priceState = MutableStateFlow(PurchasePriceModel("..."))
    val price = priceState.asStateFlow()
    
    /**
     * Unbuffered channel: send suspends until a collector receives, and receiveAsFlow hands each
     * value to one collector only, so a grant made while no premium screen is collecting waits in
     * its coroutine.
     */
    private val purchaseChannel = Channel<Boolean>()
    val purchaseFlow = purchaseChannel.receiveAsFlow()
    
    /**
     * Null until PurchaseResultHandler.handlePurchases or launchPurchase sets it;
     * launchBillingFlow opens nothing while it is null.
     */
    var skuDetails: ProductDetails? = null

    /**
     * Repeated calls build the client only the first time and start a connection only while it is
     * not ready; any exception from building or connecting is swallowed.
     */
    fun startConnection() {
        try {
            if (!this::billingClient.isInitialized) {
                // The billing client builder requires pending-purchase support to be enabled, here
                // for one-time products.
                val options = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(options).build()
            }
            if (!billingClient.isReady) {
                billingClient.startConnection(ActionAdapter(19, this))
            }
        } catch (ignored: Exception) {}
    }

    /**
     * The connection is up: the purchases made are checked (and, when there is none, the price is
     * read by the purchases listener).
     */
    fun onBillingReady() {
        checkPurchases()
    }

    /**
     * Opens the store's purchase sheet for the product whose details were read; without them (no
     * store answered) nothing opens.
     */
    fun launchBillingFlow(activity: Activity) {
        val details = skuDetails ?: return
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        billingClient.launchBillingFlow(activity, params)
    }

    /**
     * The premium screen shows the price as it is read, and closes once a purchase goes through.
     */
    suspend fun loadPrices(activity: PremiumActivity, binding: PremiumBinding) = coroutineScope {
        // A StateFlow never completes, so this collector keeps the enclosing coroutineScope, and
        // so loadPrices, suspended until the caller's coroutine is cancelled.
        launch { price.collectLatest { binding.titleView.text = it.price } }
        launch {
            // grantPremium only ever sends true, so every emission closes the screen.
            purchaseFlow.collectLatest { purchased ->
                if (purchased) {
                    // Lets the caller tell from the result that the screen closed after a purchase.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("isFromPremium", true))
                    activity.finish()
                }
            }
        }
    }

    /**
     * Returns without effect when offline or before the client exists; otherwise it asks for owned
     * one-time ("inapp") purchases, and an exception thrown while building or sending the query is
     * swallowed.
     */
    fun checkPurchases() {
        if (!internetController.isOnline()) return
        
        if (this::billingClient.isInitialized) {
            try {
                val queryParams = QueryPurchasesParams.newBuilder()
                queryParams.setProductType("inapp")
                
                val request = queryParams.build()
                
                // Using TaggedWrapper for anonymous callback handling
                billingClient.queryPurchasesAsync(request, TaggedWrapper(21, this))
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Response code 0 is BillingResponseCode.OK; any other code, such as a cancelled flow, leaves
     * all state untouched.
     */
    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (result.responseCode == 0) {
            processPurchases(purchases)
        }
    }

    /**
     * Reads each purchase's raw JSON in order and stops at the first purchase whose products
     * include the tracked id, returning true even while its acknowledgement is still pending;
     * null, empty or unmatched lists return false.
     */
    fun processPurchases(purchases: MutableList<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false
        
        for (purchase in purchases) {
            // Check purchase state
            if (JSONObject(purchase.originalJson).optInt("purchaseState", 1) == 4) {
                // Purchases whose purchaseState field is 4 are passed over; a missing field
                // defaults to 1, which is not skipped.
                continue
            }
            
            val productList = ArrayList<String>()
            val purchaseJson = JSONObject(purchase.originalJson)
            
            // Accepts either a "productIds" array or a single "productId"; with neither, the list
            // stays empty and the purchase cannot match.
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
                // A missing "acknowledged" field counts as acknowledged, so premium is granted at
                // once with no acknowledge call.
                val acknowledged = purchaseJson.optBoolean("acknowledged", true)
                
                if (!acknowledged) {
                    try {
                        if (this::billingClient.isInitialized) {
                            // optString returns its fallback when "token" is absent, so
                            // "purchaseToken" is used then.
                            val token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            val ackParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token).build()
                            
                            // Premium is not granted here but later, when PurchaseResultHandler
                            // gets an OK result for the acknowledgement.
                            coroutineScope.launch {
                                // Acknowledge the purchase; the handler gets the result, failures included
                                val client = billingClient
                                val handler = PurchaseResultHandler(this@BillingManager)
                                client.acknowledgePurchase(ackParams) { handler.handleResult(it) }
                            }
                        }
                    } catch (ignored: Exception) {}
                } else {
                    grantPremium()
                }
                // Any purchases after the first match are never examined.
                return true
            }
        }
        return false
    }

    fun grantPremium() {
        (preferences.target as SharedPreferences).edit().putBoolean("IS_APP_PURCHASED", true).apply()
        purchaseCallback?.let { Handler(Looper.getMainLooper()).post { it.onPurchaseCompleted() } }
        AppUtils.logAnalyticsEvent(context, "Premium_buy_successful")
        // Sending from a launched coroutine keeps grantPremium non-suspending, even though send
        // waits for a collector.
        coroutineScope.launch {
            purchaseChannel.send(true)
        }
    }

    // The other version's home (route_screens.MainActivity): its remove-ads item shows once the product's
    // details are read, and hides once the purchase goes through.
    interface Callback {
        /**
         * Runs on the main thread from onDetailsRead, after the DetailsListener has received the
         * details.
         */
        fun onPurchaseAvailable()
        /**
         * Posted to the main looper by grantPremium.
         */
        fun onPurchaseCompleted()
    }

    fun interface DetailsListener {
        fun onDetails(details: ProductDetails)
    }

    /**
     * Both stay null until setListeners; every call uses a safe call, so an unset listener is
     * simply skipped.
     */
    var purchaseCallback: Callback? = null
    var detailsListener: DetailsListener? = null

    /**
     * The listeners are stored before startConnection, so callbacks from the new connection
     * already find them.
     */
    fun setListeners(callback: Callback, listener: DetailsListener) {
        purchaseCallback = callback
        detailsListener = listener
        startConnection()
    }

    /**
     * True only when the client has been built and its connection is up.
     */
    fun isReady(): Boolean = this::billingClient.isInitialized && billingClient.isReady

    /**
     * Replaces any details read earlier, so the sheet opens for the product passed in.
     */
    fun launchPurchase(activity: Activity, details: ProductDetails) {
        skuDetails = details
        launchBillingFlow(activity)
    }

    /**
     * Posts to the main thread; the listener gets the details before the Callback hears that a
     * purchase is available.
     */
    fun onDetailsRead(details: ProductDetails) = Handler(Looper.getMainLooper()).post {
        detailsListener?.onDetails(details)
        purchaseCallback?.onPurchaseAvailable()
    }
}

/*
 * Shows the premium promo block in the navigation drawer only while purchaseFlow reports that the
 * user is not premium.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import kotlinx.coroutines.flow.collectLatest

class PurchaseFlowCollector(val activity: MainActivity) {
    suspend fun collect() {
        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns.
        activity.purchaseHelper.purchaseFlow.flowWithLifecycle(activity.lifecycle)
            .collectLatest { isPremium ->
                activity.binding.navProLayout.clNavPro.visibility = if (!isPremium) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
    }
}

/*
 * Works as a function object: invoking it starts the purchase helper's billing flow on the
 * activity, and the call is the same whatever the plan.
 */
package screens

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity

/**
 * A plan button of the premium screen (0 monthly, 1 yearly): both buy the app's one product through
 * the billing manager.
 */
class PremiumClickListener(val activity: PremiumActivity, val plan: Int) : () -> Unit {
    override fun invoke() {
        activity.purchaseHelper.launchBillingFlow(activity)
    }
}

/*
 * Shows the premium screen with monthly and yearly buttons. injectDependencies resolves the shared
 * BillingManager. onCreate animates an icon, checks existing purchases on the billing manager's
 * own coroutine scope, and loads prices into the binding on the lifecycle scope. Each purchase
 * button wraps a PremiumClickListener with index 0 or 1 in DispatchClickListener, and the close
 * button and setUpScreen just finish.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import views.PremiumBinding
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.consent.ConsentManager
import app.location.ActivityCallback
import app.location.AppBaseActivity
import app.location.ActivityScopeComponent
import app.speech.ConnectivityChecker
import screens.PremiumClickListener
import app.ui.DispatchClickListener
import kotlinx.coroutines.launch

class PremiumActivity : AppBaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * lateinit and used directly in onCreate, so injectDependencies must run before onCreate
     * reaches the launch calls.
     */
    lateinit var purchaseHelper: BillingManager
    lateinit var premiumBinding: PremiumBinding
    /**
     * Guards injectDependencies so the billing manager and other objects are resolved once.
     */
    var injected = false

    init {
        addOnContextAvailableListener(ActivityCallback(this, 6))
    }


    override fun setUpScreen() {
        finish()
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val singletonComponent = (getComponent() as ActivityScopeComponent).parent
            pref = singletonComponent.getPreferences()
            internetController = singletonComponent.networkChecker.get() as ConnectivityChecker
            mConsent = singletonComponent.consentManagerProvider.get() as ConsentManager
            purchaseHelper = singletonComponent.billingManager.get() as BillingManager
        }
    }

    //******* Lifecycle Methods *******//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflate the layout using view binding
        premiumBinding = PremiumBinding.inflate(layoutInflater)
        setContentView(premiumBinding.root)

        val anim = TranslateAnimation(0f, 25f, 0f, 0f).apply {
            duration = 600
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        premiumBinding.animatedIcon.startAnimation(anim)
        // Launched on purchaseHelper.coroutineScope rather than lifecycleScope, so destroying this
        // activity does not cancel the purchase check.
        purchaseHelper.coroutineScope.launch {
            purchaseHelper.checkPurchases()
        }
       // Tied to lifecycleScope, so price loading is cancelled when the activity is destroyed.
       // This scope is used because the result is written into premiumBinding.
       lifecycleScope.launch {
            purchaseHelper.loadPrices(this@PremiumActivity, premiumBinding)
        }

        premiumBinding.closeButton.setOnClickListener { setUpScreen() }
       // Indexes 0 and 1 tell the two PremiumClickListener instances which plan button fired;
       // DispatchClickListener also receives the button itself.
       premiumBinding.monthlyButton.setOnClickListener(DispatchClickListener(6, premiumBinding.monthlyButton, PremiumClickListener(this, 0)))
        premiumBinding.yearlyButton.setOnClickListener(DispatchClickListener(6,premiumBinding.yearlyButton, PremiumClickListener(this, 1)))
    }
}

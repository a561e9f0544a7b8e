package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.os.Bundle
import android.view.View
import ads.appopen.ActionDispatcher
import databinding.PrivacyBinding
import app.location.AppBaseActivity
import app.ui.DispatchClickListener
import views.PrivacyPageListener
import com.elranix.gps.navigation.live.map.voice.translator.R

class PrivacyActivity : AppBaseActivity() {
    companion object{
        const val defaultFlag = 0
    }

    //******* Binding *******//
    lateinit var binding9: PrivacyBinding
    val privacyPolicyUrl = "https://policy.example/privacy"
    override fun setUpScreen() {
       finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding9 = PrivacyBinding.inflate(layoutInflater)
        setContentView(binding9.root)
        binding9.toolbar.title.text = getString(R.string.privacy_policy)
        binding9.toolbar.image.setOnClickListener(DispatchClickListener(6, binding9.toolbar.image, ActionDispatcher(3, this)))

        // Connectivity is checked only once, at creation. Coming back online later does not reload
        // the page.
        if (internetController.isOnline()) {
            binding9.errorText.visibility = View.GONE
            binding9.webView.apply {
                // Inside apply the receiver is the WebView, so settings here means the WebView's
                // settings.
                settings.javaScriptEnabled = true
                webViewClient = PrivacyPageListener(3,binding9)
                loadUrl(privacyPolicyUrl)
            }
        } else {
            // When offline the spinner is hidden at once, because no page load will follow to end
            // it.
            binding9.progressBar.visibility = View.GONE
            binding9.errorText.visibility = View.VISIBLE
        }
    }
}

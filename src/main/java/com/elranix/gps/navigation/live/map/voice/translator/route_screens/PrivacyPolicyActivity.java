/*
 * Shows a web page inside a WebView while a horizontal progress dialog tracks how far the load has
 * got. onCreate first builds and shows the dialog, then configures the WebView. It attaches a
 * WebViewClient that dismisses the dialog when the page finishes and a WebChromeClient that feeds
 * load progress into the dialog, and only then starts the load. The anonymous clients reach the
 * shared dialog field through getProgressDialog. The pause, resume and destroy callbacks pass the
 * lifecycle on to the WebView, and onDestroy also closes a dialog that is still showing.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elranix.gps.navigation.live.map.voice.translator.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public WebView webView;

    /**
     * Static accessor the anonymous clients use to read the dialog field; it returns null if
     * onCreate never assigned it.
     */
    public static ProgressDialog getProgressDialog(PrivacyPolicyActivity privacyPolicyActivity) {
        return privacyPolicyActivity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        try {
            // The dialog cannot be cancelled, so the user cannot close it; only onPageFinished or
            // onDestroy dismisses it. It is not indeterminate, so the bar shows the values set in
            // onProgressChanged.
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setTitle("Loading Policy");
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
        // These settings are applied before the loadUrl call at the end of onCreate, so they take
        // effect for that load.
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the superclass result leaves navigation to the WebView, so followed
                // links load in this same view.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The isShowing check matters because onPageFinished can fire more than once
                    // for one load, for example after a redirect; later calls then do nothing.
                    if (PrivacyPolicyActivity.getProgressDialog(PrivacyPolicyActivity.this) != null && PrivacyPolicyActivity.getProgressDialog(PrivacyPolicyActivity.this).isShowing()) {
                        PrivacyPolicyActivity.getProgressDialog(PrivacyPolicyActivity.this).dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the dialog's default maximum of
                // 100, so a value of 50 fills half the bar.
                PrivacyPolicyActivity.getProgressDialog(PrivacyPolicyActivity.this).setProgress(newProgress);
            }
        });
        this.webView.loadUrl("https://privacy-policy.example/home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView webView = this.webView;
        if (webView != null) {
            // destroy releases the WebView's resources; the view must not be used after this.
            webView.destroy();
        }
        try {
            // This stops the dialog from outliving the activity when the page never finished
            // loading.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            // Passing the pause on lets the page stop its extra work while hidden; onResume below
            // undoes this.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }
}

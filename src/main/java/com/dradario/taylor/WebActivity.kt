/*
 * Displays the feature's program_url in an embedded WebView and handles the links the page
 * follows. onCreate configures the WebView first, then reads the TaylorFeature from the Bundle
 * extra and loads program_url if present. The stored feature is what the WebViewClient later
 * compares followed URLs against: form_url loads in the same WebView, and submit_url opens in
 * another app. Each of these steps, like the first load, passes one TaylorFeature event name to
 * sendFlurryLog.
 */
package com.dradario.taylor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dradario.taylor.util.TaylorUtils

class WebActivity : AppCompatActivity() {

    companion object {
        const val TAG = "TAYLOR"
        const val EXTRA_KEY = "com.dradario.taylor.WebActivity.EXTRA"
        fun start(context: Context, feature: TaylorFeature) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(WebActivity.EXTRA_KEY, TaylorUtils.toBundle(feature))
            context.startActivity(intent)
        }
    }

    /**
     * Null until onCreate reads the extra; while null, no URL in shouldOverrideUrlLoading matches.
     */
    private var feature: TaylorFeature? = null

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TaylorUtils.setFullScreen(this)
        TaylorUtils.hideSystemUi(this)

        setContentView(R.layout.activity_taylor_web)
        findViewById<View>(R.id.button_close).setOnClickListener { finish() }
        // Created before the extra is read, so both clients are attached before the first loadUrl.
        webView = createWebView()

        intent.extras?.getBundle(EXTRA_KEY)?.let {
            feature = TaylorUtils.toTaylorFeature(it)
            // An empty or missing program_url leaves the page blank and logs no site-open event.
            if (!feature?.program_url.isNullOrEmpty()) {
                webView?.loadUrl(feature?.program_url)
                sendFlurryLog(TaylorFeature.EVENT_SITE_OPEN)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            TaylorUtils.hideSystemUi(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        // The bar is visible from the start and is hidden once a load reports progress of 100.
        progressBar.visibility = View.VISIBLE

        val webView: WebView = findViewById(R.id.web_view)
        webView.settings?.javaScriptEnabled = true
        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress >= 100) {
                    progressBar.visibility = View.INVISIBLE
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning true for every URL stops the WebView from following page navigation
            // itself, so a URL matching neither form_url nor submit_url is dropped; form_url is
            // then loaded programmatically through openUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when (url) {
                    // Matching is exact string equality, so a URL differing only by query or
                    // trailing slash falls through.
                    feature?.form_url -> {
                        sendFlurryLog(TaylorFeature.EVENT_FORM_OPEN)
                        openUrl(url)
                    }
                    feature?.submit_url -> {
                        sendFlurryLog(TaylorFeature.EVENT_FORM_SUBMIT)
                        openUrlInSeparateBrowser(url)
                    }
                }
                return true
            }
        }
        return webView
    }

    private fun sendFlurryLog(eventName: String) {
        com.dradario.c.a_2.a().a(eventName)
    }

    /**
     * Null or empty URLs are ignored instead of loaded.
     */
    private fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW, leaving this activity open behind it.
     */
    private fun openUrlInSeparateBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}

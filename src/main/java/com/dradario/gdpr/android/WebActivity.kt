package com.dradario.gdpr.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dradario.gdpr.android.controller.ScreenOrientation

/**
 * Shows a privacy policy page.
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra(EXTRA_ORIENTATION) as? ScreenOrientation)?.let {
            requestedOrientation = it.activityOrientation
        }
        val url = intent.getStringExtra(EXTRA_URL)
        if (url == null) {
            finish()
            return
        }
        title = intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotEmpty() } ?: url
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_ORIENTATION = "extra_orientation"

        fun createIntent(context: Context, title: String, url: String, screenOrientation: ScreenOrientation): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ORIENTATION, screenOrientation)
    }
}

/*
 * Shows an HTML promo in a fullscreen WebView, but only when the intent carries campaignId,
 * htmlUrl and timeoutSeconds. onCreate checks those keys, sets up the WebView and then starts two
 * things at once. A HtmlLoadSubscriber handed to dependencies.D fetches the HTML through
 * promoConfig.loadHtml. A runnable posted on the main-thread handler ends the activity with an
 * error if the page has not arrived by the timeout. A successful load cancels that runnable and
 * feeds the HTML to the WebView, whose scripts then get the locale and call back through the
 * "Android" bridge. onDestroy disposes the load and drops any pending timeout.
 */
package com.dradario.custompromos.promos.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dradario.custompromos.R
import app.promo.component.FeatureComponent
import com.dradario.custompromos.loader.html.HtmlLoader
import com.dradario.custompromos.promos.promo.PromoCloser
import com.dradario.custompromos.utils.hasAllKeys
import com.dradario.custompromos.utils.hideSystemBars
import com.dradario.custompromos.utils.isTraditionalChineseLocale
import i.a.t.b
import i.a.v.f_2
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class HtmlActivity : FullscreenOrientatedActivity() {

    /**
     * Result of dependencies.D for the running load, kept so onDestroy can dispose it.
     */
    private var disposable: b? = null

    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Sent to the page's setLocalization: "zh_Hant" for a traditional Chinese locale, otherwise
     * the bare language, e.g. "en" for en_US.
     */
    private val languageCode: String
        get() = if (isTraditionalChineseLocale()) {
            "zh_Hant"
        } else {
            Locale.getDefault().language
        }

    private val campaignId: String
        get() = intent.getStringExtra("campaignId")

    companion object {
        private val tag = HtmlActivity::class.java.simpleName
    }

    /**
     * Runs from onPageFinished, so window._banner has been defined by then; API 19 and later
     * evaluate the statement directly, while older versions run it as a javascript: URL.
     */
    private fun injectLocalization(view: WebView) {
        val statement = "window._banner.setLocalization('$languageCode')"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(statement, null)
        } else {
            view.loadUrl("javascript:$statement")
        }
    }

    private fun hasRequiredParams(): Boolean {
        val params = arrayOf("campaignId", "htmlUrl", "timeoutSeconds")

        // MissingParamLogger logs each absent key; false makes onCreate finish with an error
        // before any layout is set.
        return intent.hasAllKeys(params, MissingParamLogger)
    }

    /**
     * Observes the campaign's PromoCloser with this activity as lifecycle owner, so
     * closePromoWithClickAction runs on each emission.
     */
    private fun observeClosePromo() = PromoCloser.getInstance(campaignId).observe(this, ::closePromoWithClickAction)

    private fun loadHtmlWithTimeout() {
        val handler = timeoutHandler
        // closes the promo when the html is not loaded in time
        val runnable = object : Runnable {

            override fun run() {
                Log.d(tag, "html not loaded due to timeout")
                finishWithError()
            }

        }

        val htmlUrl = intent.getStringExtra("htmlUrl")
        val timeoutSeconds = intent.getIntExtra("timeoutSeconds", 0)

        disposable = dependencies.D(HtmlLoadSubscriber(this, htmlUrl, handler, runnable))

        // The delay counts from the start of loading, e.g. timeoutSeconds 5 gives 5000 ms; if
        // onLoaded removes the runnable first, it never fires.
        handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong()))
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView() = findViewById<WebView>(R.id.webView).apply {
        // long presses are consumed
        setOnLongClickListener { true }

        isHapticFeedbackEnabled = false

        settings.run {
            javaScriptEnabled = true
        }

        // Page scripts reach JsBridge as window.Android, e.g. Android.clickHandler('close').
        addJavascriptInterface(JsBridge(), "Android")

        webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                injectLocalization(view)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (hasRequiredParams()) {
            setContentView(R.layout.activity_html)
            setupWebView()
            loadHtmlWithTimeout()
        } else {
            finishWithError()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        timeoutHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back walks WebView history while there is any; otherwise, and for every other key, the
        // promo finishes as cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()

            return true
        }

        finishCancelled()

        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemBars()
        }
    }

    inner class JsBridge {

        @JavascriptInterface
        fun clickHandler(source: String) {
            when (source) {
                "close" -> finishCancelled()
                "action" -> observeClosePromo()
            }
        }

    }

    private class HtmlLoadSubscriber(
        private val activity: HtmlActivity, private val url: String?,
        private val handler: Handler, private val runnable: Runnable
    ) : f_2<FeatureComponent> {

        /**
         * Starts the fetch for the stored url once c receives the component; the outcome arrives
         * in HtmlLoadCallback.
         */
        override fun c(component: FeatureComponent) {
            component.promoConfig.loadHtml(url!!,
                                           HtmlLoadCallback(this))
        }

        class HtmlLoadCallback(private val subscriber: HtmlLoadSubscriber) : HtmlLoader.Callback {

            override fun onError(e: Throwable) {
                subscriber.activity.finishWithError()
            }

            override fun onLoaded(htmlSourceString: String) = subscriber.run {
                handler.removeCallbacks(runnable)

                activity.run {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    // Base64 lets the HTML contain characters such as '#' or '%' without URL
                    // escaping, and the UTF-8 charset keeps non-ASCII text intact.
                    findViewById<WebView>(R.id.webView)
                        .loadData(Base64.encodeToString(htmlSourceString.toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
                                  "text/html; charset=${Charsets.UTF_8.name()}", "base64")
                }
            }

        }

    }

    private object MissingParamLogger : (String) -> Unit {

        override fun invoke(paramKey: String) {
            Log.d(tag, "Can't find parameter with key '$paramKey' in intent. Closing promo.")
        }

    }

}

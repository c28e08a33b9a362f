/*
 * Shows a full-screen promotion screen built from a TaylorFeature passed as a Bundle extra. start
 * packs the feature with TaylorUtils.toBundle, and onCreate unpacks it with
 * TaylorUtils.toTaylorFeature before applyData wires the enter and rules buttons and fills the
 * date texts. The enter button hands the same feature on to WebActivity. System bars are hidden on
 * create and again on each focus gain.
 */
package com.dradario.taylor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dradario.taylor.util.TaylorUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TaylorActivity : AppCompatActivity() {

    companion object {
        const val TAG = "TAYLOR"
        const val EXTRA_KEY = "com.dradario.taylor.TaylorActivity.EXTRA"
        /**
         * Callers pass the whole feature; its Bundle is stored under EXTRA_KEY, the same key
         * onCreate reads back.
         */
        fun start(context: Context, feature: TaylorFeature) {
            val intent = Intent(context, TaylorActivity::class.java)
            intent.putExtra(TaylorActivity.EXTRA_KEY, TaylorUtils.toBundle(feature))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TaylorUtils.setFullScreen(this)
        TaylorUtils.hideSystemUi(this)

        setContentView(R.layout.activity_taylor_main)
        findViewById<View>(R.id.button_close).setOnClickListener {
            finish()
        }

        // With no extras or no bundle under EXTRA_KEY, applyData is skipped, so the enter and
        // rules buttons get no click listeners and keep their layout texts.
        intent.extras?.getBundle(EXTRA_KEY)?.let {
            applyData(TaylorUtils.toTaylorFeature(it))
        }

        applyFonts()
    }

    private fun applyData(feature: TaylorFeature) {
        setProgramUrl(feature)
        setRulesUrl(feature.rules_url)
        setThroughDate(feature.end_date)
        setDates(feature.start_date, feature.end_date)
    }

    private fun applyFonts() {
        val textView = findViewById<TextView>(R.id.text_your_chance)
        val originText = textView.text.toString()
        val guitarName = getString(R.string.taylor_guitar_name)
        val style = SpannableStringBuilder(originText)
        val guitarColorSpan = ForegroundColorSpan(Color.parseColor("#AA1F22"))
        // The layout text must contain taylor_guitar_name; if it does not, indexOf gives -1 and
        // setSpan receives a negative start and throws.
        val startIndex = originText.indexOf(guitarName)
        val endIndex = originText.indexOf(guitarName) + guitarName.length
        style.setSpan(guitarColorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        textView.typeface = Typeface.createFromAsset(assets, "fonts/sentinel-bold.otf")
        textView.text = style
    }

    private fun setProgramUrl(feature: TaylorFeature) {
        findViewById<View>(R.id.button_enter).setOnClickListener {
            WebActivity.start(this, feature)
            // Finishing here means Back from the web screen does not return to this one.
            finish()
        }
    }

    private fun setRulesUrl(url: String) {
        findViewById<View>(R.id.button_rules).setOnClickListener {
            openInSeparateBrowser(url)
        }
    }

    @Throws(ParseException::class)
    fun formatDate(dateStr: String): String{
        // Input is expected as abbreviated month, two-digit day, comma and four-digit year; the
        // output keeps only the month and day.
        val date = SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(dateStr)
        return SimpleDateFormat("MMM dd", Locale.US).format(date)
    }

    private fun setThroughDate(throughDate: String) {
        val formattedDate = try {
            formatDate(throughDate)
        } catch (e: ParseException) {
            // An unparseable end date is shown as received instead of failing the screen.
            throughDate
        }
        val text = getString(R.string.taylor_text_enter_now).format(formattedDate)
        findViewById<TextView>(R.id.text_enter_now).text = text
    }

    private fun setDates(startDate: String, endDate: String) {
        // Unlike the enter-now text, both dates go into the rules button label unformatted,
        // replacing its layout text; the button's click listener is set separately by setRulesUrl.
        val buttonText = getString(R.string.taylor_button_text_rules).format(startDate, endDate)
        val buttonRules = findViewById<TextView>(R.id.button_rules)
        buttonRules.text = buttonText
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus gain so the bars hidden in onCreate stay hidden after the
        // window loses and regains focus.
        if (hasFocus) {
            TaylorUtils.hideSystemUi(this)
        }
    }

    private fun openInSeparateBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}

package com.dradario.gdpr.android

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes the first occurrence of text in spannable a link that runs action.
 */
fun makeClickable(spannable: SpannableString, context: Context, text: String, action: () -> Unit) {
    val start = spannable.indexOf(text)
    if (start < 0) return
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = action()
    }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

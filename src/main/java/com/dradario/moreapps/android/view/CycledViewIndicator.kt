/*
 * Widens the inherited getCurrentPosition to public so CardsDisplayer can compare the indicator
 * with the settled carousel position.
 */
package com.dradario.moreapps.android.view

import android.content.Context
import android.util.AttributeSet
import com.kingfisher.easyviewindicator.AnyViewIndicator

class CycledViewIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AnyViewIndicator(context, attrs, defStyleAttr) {

    public override fun getCurrentPosition(): Int = super.getCurrentPosition()
}

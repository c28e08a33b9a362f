package com.dradario.promo.crosspromo

/**
 * What a cross promo opens: the store page address of the promoted app.
 */
sealed class CrossPromo {

    abstract val url: String

    class UrlCrossPromo(override val url: String) : CrossPromo()
}

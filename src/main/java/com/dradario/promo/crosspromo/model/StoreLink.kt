package com.dradario.promo.crosspromo.model

/**
 * A More Apps card's store address; position is the zero-based card index.
 */
data class StoreLink(val position: Int, val url: String)

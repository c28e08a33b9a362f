package app.core.ads.api

/**
 * The ad units to load; an empty id turns that kind of ad off.
 */
data class AdConfig(val bannerId: String, val interstitialId: String)

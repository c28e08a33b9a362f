package com.dradario.advt.promo.feature.mapper

import app.core.ads.api.AdConfig

/**
 * Builds the ad manager's config from the banner and interstitial ad unit ids.
 */
class AdConfigMapper {
    fun map(bannerId: String, interstitialId: String): AdConfig = AdConfig(bannerId, interstitialId)
}

/*
 * Campaign that carries only its data and no promo template; equality compares that data alone.
 */
package com.dradario.custoppromos.campaign.campaigntypes

import com.dradario.custoppromos.campaign.Campaign
import com.dradario.custoppromos.campaign.CampaignData

data class InterstitialStaticCampaign(
    override val campaignData: CampaignData
) : Campaign

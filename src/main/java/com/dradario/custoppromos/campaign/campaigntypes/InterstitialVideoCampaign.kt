/*
 * Campaign holding just its data, without any promo template; two instances are equal when their
 * data is equal.
 */
package com.dradario.custoppromos.campaign.campaigntypes

import com.dradario.custoppromos.campaign.Campaign
import com.dradario.custoppromos.campaign.CampaignData

data class InterstitialVideoCampaign(
    override val campaignData: CampaignData
) : Campaign

/*
 * Rate request campaign that couples its data with a promo template, implementing Campaign and
 * PromoTemplatable; equality depends on both properties.
 */
package com.dradario.custoppromos.campaign.campaigntypes

import com.dradario.custoppromos.campaign.Campaign
import com.dradario.custoppromos.campaign.CampaignData
import com.dradario.custoppromos.campaign.promotemplate.PromoTemplate

data class RateRequestCustomCampaign(
    override val campaignData: CampaignData,
    override val promoTemplate: PromoTemplate
) : Campaign, PromoTemplatable

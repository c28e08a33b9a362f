/*
 * Notification campaign joining its data with a promo template, satisfying both Campaign and
 * PromoTemplatable; equals and copy work on both fields.
 */
package com.dradario.custoppromos.campaign.campaigntypes

import com.dradario.custoppromos.campaign.Campaign
import com.dradario.custoppromos.campaign.CampaignData
import com.dradario.custoppromos.campaign.promotemplate.PromoTemplate

data class NotificationCampaign(
    override val campaignData: CampaignData,
    override val promoTemplate: PromoTemplate
) : Campaign, PromoTemplatable

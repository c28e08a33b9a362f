/*
 * Immutable description of one campaign: its identity, type, target users, impression limit, and
 * the placements and segments it applies to.
 */
package com.dradario.custoppromos.campaign

import com.dradario.custoppromos.campaign.placement.Placement
import com.dradario.custoppromos.campaign.segment.Segment

data class CampaignData(
    val id: String,
    val name: String,
    val slug: String,
    val type: CampaignType,
    val targetUsers: String,
    val impressionsLimit: Int,
    val placements: List<Placement>,
    val segments: List<Segment>
){
    companion object {
        /**
         * A negative value, so it stays apart from any non-negative count stored in
         * impressionsLimit.
         */
        const val IMPRESSION_LIMIT_UNLIMITED = -1
    }
}

/*
 * Turns the top-level "campaigns" array into a list of Campaign objects, passing each element and
 * the shared segment, template and placement maps to CampaignFactoryKt.buildCampaign. The list
 * keeps array order. The first element that fails to build throws out of the method, and the
 * elements already built are discarded.
 */
package com.dradario.custoppromos.campaign;

import com.dradario.custoppromos.campaign.placement.Placement;
import com.dradario.custoppromos.campaign.promotemplate.PromoTemplate;
import com.dradario.custoppromos.campaign.segment.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.a.n;
import kotlin.c.b.g;
import kotlin.d.d;

import org.json.a_2;
import org.json.b;

public final class CampaignParserKt {
    private static final String CAMPAIGNS_JSON_KEY = "campaigns";

    public static final List<Campaign> parseCampaignsFromJson(b jsonObject,
            Map<String, Segment> idToSegmentMap,
            Map<String, PromoTemplate> idToPromoTemplates,
            Map<String, ? extends Placement> idToPlacementMap) throws Throwable {
        g.b(jsonObject, "jsonObject");
        g.b(idToSegmentMap, "idToSegmentMap");
        g.b(idToPromoTemplates, "idToPromoTemplates");
        g.b(idToPlacementMap, "idToPlacementMap");
        a_2 campaignsJson = jsonObject.e(CAMPAIGNS_JSON_KEY);
        List arrayList = new ArrayList();
        Iterator it = ((Iterable) d.b(0, campaignsJson.a())).iterator();
        while (it.hasNext()) {
            int index = ((n) it).a();
            Collection collection = arrayList;
            b campaignJson = campaignsJson.d(index);
            g.a((Object) campaignJson, "campaignsJson.getJSONObject(it)");
            // Every campaign shares the same three map instances, so any id a campaign refers to
            // must already be in them before this method runs.
            collection.add(CampaignFactoryKt.buildCampaign(campaignJson, idToSegmentMap, idToPromoTemplates, idToPlacementMap));
        }
        return (List) arrayList;
    }
}

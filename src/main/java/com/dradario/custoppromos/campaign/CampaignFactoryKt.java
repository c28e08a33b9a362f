/*
 * Builds one Campaign object from a campaign JSON object by resolving the ids it references
 * against lookup maps prepared earlier. buildCampaign gets the shared CampaignData from
 * campaignDataFromJson, which resolves placement and segment ids through
 * objectsFromJsonArrayWithId, and then switches on the campaign type. Six of the eight types also
 * resolve a promo template through promoTemplateFromJsonArrayWithId, while the two interstitial
 * types take only the data. Any id missing from its map stops the build with an
 * IllegalStateException, so every map must already hold each entry a campaign refers to.
 */
package com.dradario.custoppromos.campaign;

import com.dradario.custoppromos.campaign.campaigntypes.CrossPromoCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.CustomCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.InterstitialStaticCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.InterstitialVideoCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.NotificationCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.RateRequestCustomCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.RateRequestNativeCampaign;
import com.dradario.custoppromos.campaign.campaigntypes.SubscriptionCampaign;
import com.dradario.custoppromos.campaign.placement.Placement;
import com.dradario.custoppromos.campaign.promotemplate.PromoTemplate;
import com.dradario.custoppromos.campaign.segment.Segment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.c.b.g;

import org.json.a_2;
import org.json.b;

public final class CampaignFactoryKt {
    /**
     * The same key is used for the campaign's own id and for the id inside every referenced
     * placement, segment and promo template entry.
     */
    private static final String ID_KEY = "id";

    /**
     * The template map is consulted only for the six non-interstitial types, so an interstitial
     * campaign builds even when its JSON has no promo_template entry. An unknown type string or an
     * unresolved id throws before any campaign is returned.
     */
    public static final Campaign buildCampaign(b jsonObject,
                                               Map<String, Segment> idToSegmentMap,
                                               Map<String, PromoTemplate> idToPromoTemplates,
                                               Map<String, ? extends Placement> idToPlacementMap) throws Throwable {
        Campaign campaign;
        g.b(jsonObject, "jsonObject");
        g.b(idToSegmentMap, "idToSegmentMap");
        g.b(idToPromoTemplates, "idToPromoTemplates");
        g.b(idToPlacementMap, "idToPlacementMap");
        // CampaignData is built before the switch, so a type string that matches nothing, or a
        // missing placement or segment, fails the same way for every campaign type.
        CampaignData campaignData = campaignDataFromJson(jsonObject, idToSegmentMap, idToPlacementMap);
        CampaignType type = campaignData.getType();
        switch (type) {
            case CUSTOM:
                campaign = new CustomCampaign(
                        campaignData, promoTemplateFromJsonArrayWithId(jsonObject,
                        idToPromoTemplates));
                break;
            case SUBSCRIPTION:
                campaign = new SubscriptionCampaign(
                        campaignData, promoTemplateFromJsonArrayWithId(jsonObject,
                        idToPromoTemplates));
                break;
            case CROSS_PROMO:
                campaign = new CrossPromoCampaign(
                        campaignData, promoTemplateFromJsonArrayWithId(jsonObject,
                        idToPromoTemplates));
                break;
            case NOTIFICATION:
                campaign = new NotificationCampaign(campaignData,
                        promoTemplateFromJsonArrayWithId(jsonObject,
                                idToPromoTemplates));
                break;
            // The interstitial static and video branches skip the promo template lookup completely
            // and pass only the shared data.
            case INTERSTITIAL_STATIC:
                campaign = new InterstitialStaticCampaign(campaignData);
                break;
            case INTERSTITIAL_VIDEO:
                campaign = new InterstitialVideoCampaign(campaignData);
                break;
            case RATE_REQUEST_NATIVE:
                campaign = new RateRequestNativeCampaign(
                        campaignData, promoTemplateFromJsonArrayWithId(jsonObject,
                        idToPromoTemplates));
                break;
            case RATE_REQUEST_CUSTOM:
                campaign = new RateRequestCustomCampaign(
                        campaignData, promoTemplateFromJsonArrayWithId(jsonObject,
                        idToPromoTemplates));
                break;
            // Each of the eight CampaignType constants has a branch above, so this throw runs only
            // for a constant that has no branch.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return campaign;
    }

    /**
     * The steps run in a fixed order: the type is resolved first, then placements, then segments.
     * An unknown type therefore throws before any id lookup. When both a placement id and a
     * segment id are missing, the error names ad_placements, because placements are resolved
     * first.
     */
    public static final CampaignData campaignDataFromJson(b jsonObject, Map<String, Segment> idToSegmentMap,
            Map<String, ? extends Placement> idToPlacementMap) throws Throwable {
        g.b(jsonObject, "jsonObject");
        g.b(idToSegmentMap, "idToSegmentMap");
        g.b(idToPlacementMap, "idToPlacementMap");
        String id = jsonObject.h(ID_KEY);
        String name = jsonObject.h("name");
        String slug = jsonObject.h("slug");
        // CampaignType.Companion.find throws IllegalStateException for a value that matches no
        // constant, so CampaignData never holds a null type.
        CampaignType type = CampaignType.Companion.find(jsonObject.h("type"));
        String targetUsers = jsonObject.h("target_users");
        int impressionsLimit = jsonObject.a("impressions_limit", -1);
        List<Placement> placements = objectsFromJsonArrayWithId(jsonObject, "ad_placements", idToPlacementMap);
        List<Segment> segments = objectsFromJsonArrayWithId(jsonObject, "segments", idToSegmentMap);
        g.a((Object) id, ID_KEY);
        g.a((Object) name, "name");
        g.a((Object) slug, "slug");
        g.a((Object) targetUsers, "targetUsers");
        return new CampaignData(id, name, slug, type, targetUsers, impressionsLimit,
                placements,
                segments);
    }

    /**
     * Keeps the JSON array's order and maps each element's id through idToObjectMap. An empty
     * array gives an empty list, and a repeated id adds the same object twice. An id that maps to
     * null counts as missing. The first missing id throws IllegalStateException naming the key and
     * the id, for example "required segments with id s9 no found", and no partial list is
     * returned.
     */
    public static final <T> List<T> objectsFromJsonArrayWithId(b jsonObject, String objectKey,
            Map<String, ? extends T> idToObjectMap) throws Throwable {
        g.b(jsonObject, "jsonObject");
        g.b(objectKey, "objectKey");
        g.b(idToObjectMap, "idToObjectMap");
        List arrayList = new ArrayList();
        a_2 objectsJson = jsonObject.e(objectKey);
        int count = objectsJson.a();
        int i = 0;
        while (i < count) {
            String id = objectsJson.d(i).h(ID_KEY);
            g.a((Object) id, "objectsJson.getJSONObject(i).getString(ID_KEY)");
            Object obj = idToObjectMap.get(id);
            // i advances only after a successful lookup. The else branch always throws, so the
            // loop ends either at count or at the first missing id.
            if (obj != null) {
                arrayList.add(obj);
                i++;
            } else {
                throw ((Throwable) new IllegalStateException("required " + objectKey + " with id " + id + " no found"));
            }
        }
        return (List) arrayList;
    }

    /**
     * A null result for promo_template and a template id with no entry in the map throw the same
     * IllegalStateException message, so the message alone does not tell the two cases apart.
     */
    public static final PromoTemplate promoTemplateFromJsonArrayWithId(b jsonObject,
            Map<String, PromoTemplate> idToPromoTemplateMap) throws Throwable {
        g.b(jsonObject, "jsonObject");
        g.b(idToPromoTemplateMap, "idToPromoTemplateMap");
        String str = "required field promo_template no found";
        b promoTemplateJson = jsonObject.n("promo_template");
        if (promoTemplateJson != null) {
            PromoTemplate promoTemplate = (PromoTemplate) idToPromoTemplateMap.get(promoTemplateJson.h(ID_KEY));
            if (promoTemplate != null) {
                return promoTemplate;
            }
            throw ((Throwable) new IllegalStateException(str));
        }
        throw ((Throwable) new IllegalStateException(str));
    }
}

/*
 * Collects the "creatives" array of a template object into a list, building one Creative per
 * element with CreativeFactoryKt.buildCreative.
 */
package com.dradario.custoppromos.campaign.promotemplate.creative;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.a_2;
import org.json.b;

public final class CreativeParserKt {
    /**
     * Public, so other code can refer to the same key.
     */
    public static final String CREATIVE_JSON_KEY = "creatives";

    public static final List<Creative> parseCreativesFromJson(b json) throws JSONException {
        // The ArrayList keeps array order and, unlike the id-keyed maps for templates and
        // segments, keeps repeated entries.
        List<Creative> creatives = new ArrayList<>();
        a_2 creativesJson = json.e(CREATIVE_JSON_KEY);

        int length = creativesJson.a();
        for (int i = 0; i < length; i++) {
            creatives.add(CreativeFactoryKt.buildCreative(creativesJson.d(i)));
        }

        return creatives;
    }
}

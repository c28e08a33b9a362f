/*
 * Builds a map, keyed by placement id, of every entry in the "ad_placements" array, building each
 * entry through PlacementFactoryKt.buildPlacement. The first entry that fails to build throws, and
 * no map is returned.
 */
package com.dradario.custoppromos.campaign.placement;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.c.b.g;

import org.json.a_2;
import org.json.b;

public final class PlacementParserKt {
    private static final String PLACEMENT_JSON_KEY = "ad_placements";

    public static final Map<String, Placement> parsePlacementsFromJson(b json) throws Throwable {
        g.b(json, "json");
        // A LinkedHashMap keeps the array order. A repeated id replaces the earlier placement but
        // keeps the position where that id first appeared.
        Map linkedHashMap = new LinkedHashMap();
        a_2 placements = json.e(PLACEMENT_JSON_KEY);
        int count = placements.a();
        int i = 0;
        while (i < count) {
            b placementJson = placements.d(i);
            g.a((Object) placementJson, "placements.getJSONObject(i)");
            Placement placement = PlacementFactoryKt.buildPlacement(placementJson);
            linkedHashMap.put(placement.getId(), placement);
            i++;
        }
        return linkedHashMap;
    }
}

/*
 * Turns the "segments" array of a config object into a map from segment id to Segment, building
 * each element with SegmentFactoryKt.buildSegment.
 */
package com.dradario.custoppromos.campaign.segment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.a_2;
import org.json.b;

public final class SegmentParserKt {
    private static final String SEGMENTS_JSON_KEY = "segments";

    public static final Map<String, Segment> parseSegmentsFromJson(b json) throws JSONException {
        // Insertion order follows the array; a repeated id overwrites the earlier value in place.
        Map<String, Segment> segments = new LinkedHashMap<>();
        a_2 segmentsJson = json.e(SEGMENTS_JSON_KEY);

        int length = segmentsJson.a();
        for (int i = 0; i < length; i++) {
            // A failure on any element propagates, and no partial map is returned.
            Segment segment = SegmentFactoryKt.buildSegment(segmentsJson.d(i));
            segments.put(segment.getId(), segment);
        }

        return segments;
    }
}

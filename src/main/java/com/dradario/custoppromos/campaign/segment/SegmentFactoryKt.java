/*
 * Builds a Segment from one segment JSON object, using its id, slug and name fields.
 */
package com.dradario.custoppromos.campaign.segment;

import org.json.JSONException;
import org.json.b;

public final class SegmentFactoryKt {
    public static final Segment buildSegment(b jsonObject) throws JSONException {
        String id = jsonObject.h("id");
        String slug = jsonObject.h("slug");
        String name = jsonObject.h("name");

        // The constructor takes name before slug, unlike the read order.
        return new Segment(id, name, slug);
    }
}

/*
 * Builds a Creative from one creative JSON object, using its id, name and language fields.
 */
package com.dradario.custoppromos.campaign.promotemplate.creative;

import org.json.JSONException;
import org.json.b;

public final class CreativeFactoryKt {
    public static final Creative buildCreative(b jsonObject) throws JSONException {
        String id = jsonObject.h("id");
        String name = jsonObject.h("name");
        String language = jsonObject.h("language");

        // Values pass straight through in read order, with no checks in between.
        return new Creative(id, name, language);
    }
}

/*
 * Config for image promos, built through static factories that also record a package filter in the
 * inherited sFilter field. getAllImageUrls collects every image URL for precaching. getImageUrl
 * resolves the single URL for the current locale.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.CounterFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphicsPromoConfig extends SimpleCrossPromoConfig {

    private static final String IMAGE_KEY = "src_image";

    protected GraphicsPromoConfig(JSONObject json, CounterFactory factory) {
        super(json, factory);
    }

    public static GraphicsPromoConfig createConfig(JSONObject json, CounterFactory factory, PackageFilter filter) {
        // Only the first filter passed is stored. Later calls keep the existing weak reference,
        // and because it is weak the filter can be garbage-collected.
        if (sFilter == null) {
            sFilter = new WeakReference<>(filter);
        }
        return new GraphicsPromoConfig(json, factory);
    }

    public List<String> getAllImageUrls() {
        List<String> result = new ArrayList<>();
        // Three shapes of src_image are accepted: an array of per-locale objects, a single
        // per-locale object, or a plain string.
        JSONArray keysAr = getOriginalObject().optJSONArray(IMAGE_KEY);
        if (keysAr == null || keysAr.length() == 0) {
            JSONObject keysJson = getOriginalObject().optJSONObject(IMAGE_KEY);

            if (keysJson != null) {
                Iterator<String> itKeys = keysJson.keys();
                while (itKeys.hasNext()) {
                    // Every locale's URL is collected, not only the current one, so all variants
                    // can be precached. {"en":"a","de":"b"} gives [a, b].
                    result.add(keysJson.optString(itKeys.next()));
                }
            } else {
                String res = getOriginalObject().optString(IMAGE_KEY);
                // An absent key gives an empty string from optString, which leaves the list empty.
                if (res != null && !res.isEmpty()) {
                    result.add(res);
                }
            }
        } else {
            for (int ind = 0; ind < keysAr.length(); ind++) {
                JSONObject jObj = keysAr.optJSONObject(ind);
                // Non-object array entries are skipped. Each object contributes only its URL for
                // the current locale.
                if (jObj == null) {
                    continue;
                }
                result.add(getLocalizedString(jObj));
            }
        }

        return result;
    }

    public String getImageUrl() {
        // Null when src_image is missing.
        return getStringWithDefault(getOriginalObject(), IMAGE_KEY, null);
    }

}

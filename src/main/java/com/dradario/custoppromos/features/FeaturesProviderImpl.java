/*
 * Answers queries against the "features" JSON object, where each feature is a named JSON object.
 * Presence checks and key scans read mJson directly. get wraps a feature's object in an
 * UnresolvedFeature together with the segments and a single AnnotatedStateResolver shared by every
 * feature this provider returns.
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.features.parsers.Parser;
import com.dradario.custoppromos.logger.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesProviderImpl implements FeaturesProvider {
    @SuppressWarnings("unused")
    private Logger mLogger;
    private AnnotatedStateResolver mResolver;
    private List<String> mSegments;
    private JSONObject mJson;


    public FeaturesProviderImpl(JSONObject json, List<String> segments, Map<Class, Parser> parserMap, Logger logger) {
        mJson = json;
        mSegments = segments;
        mLogger = logger;
        // The resolver caches parsers into parserMap itself, so the caller's map is shared and
        // filled as features resolve.
        mResolver = new AnnotatedStateResolver(parserMap, logger);
    }

    @Override
    public boolean containsFeature(String key) {
        boolean contains;
        try {
            // A feature exists only if its value is a JSON object; a key holding a string or
            // number counts as absent.
            mJson.getJSONObject(key);
            contains = true;
        } catch (JSONException e) {
            contains = false;
        }
        return contains;
    }

    private UnresolvedFeature instantiate(JSONObject root) {
        return new UnresolvedFeature(root, mSegments, mResolver);
    }
    @Override
    public Set<String> getAllFeaturesContains(String key) {
        Set<String> result = new HashSet<>();
        Iterator<String> potentionalFeatures = mJson.keys();
        while (potentionalFeatures.hasNext()) {
            String possibleName = potentionalFeatures.next();
            try {
                Object featureJson = mJson.get(possibleName);
                if (featureJson instanceof JSONObject) {
                    JSONObject featureObject = mJson.getJSONObject(possibleName);
                    if (featureObject.opt(key) != null) result.add(possibleName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public UnresolvedFeature get(String key) {
        // Returns null both when the key is absent and when its value is not an object.
        JSONObject featureJson = mJson.optJSONObject(key);
        return featureJson == null ? null : instantiate(featureJson);
    }


}

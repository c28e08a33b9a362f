package com.dradario.custoppromos.features;

import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.features.parsers.Parser;
import com.dradario.custoppromos.logger.Logger;
import com.google.a.a.a.a.a.a_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.b;

public class FeaturesProviderImpl implements FeaturesProvider {
    @SuppressWarnings("unused")
    private Logger mLogger;
    private AnnotatedStateResolver mResolver;
    private List<String> mSegments;
    private b mJson;


    public FeaturesProviderImpl(b json, List<String> segments, Map<Class, Parser> parserMap, Logger logger) {
        mJson = json;
        mSegments = segments;
        mLogger = logger;
        // One resolver serves every feature this provider hands out.
        mResolver = new AnnotatedStateResolver(parserMap, logger);
    }

    @Override
    public boolean containsFeature(String key) {
        boolean contains;
        try {
            // contains is true exactly when this lookup doesn't throw a JSONException.
            mJson.f(key);
            contains = true;
        } catch (JSONException e) {
            contains = false;
        }
        return contains;
    }

    private UnresolvedFeature instantiate(b root) {
        return new UnresolvedFeature(root, mSegments, mResolver);
    }
    @Override
    public Set<String> getAllFeaturesContains(String key) {
        Set<String> result = new HashSet<>();
        Iterator<String> potentionalFeatures = mJson.a();
        while (potentionalFeatures.hasNext()) {
            String possibleName = potentionalFeatures.next();
            try {
                Object featureJson = mJson.a(possibleName);
                // Only keys whose value is a JSON object are checked. Key is matched one level
                // down, inside each feature.
                if (featureJson instanceof b) {
                    b featureObject = mJson.f(possibleName);
                    if (featureObject.k(key) != null) result.add(possibleName);
                }
            } catch (JSONException e) {
                // A failing entry is reported and skipped, and the scan continues.
                a_2.a(e);
            }
        }
        return result;
    }

    @Override
    public UnresolvedFeature get(String key) {
        b featureJson = mJson.n(key);
        // Returns null rather than throwing when the lookup gives null.
        return featureJson == null ? null : instantiate(featureJson);
    }


}

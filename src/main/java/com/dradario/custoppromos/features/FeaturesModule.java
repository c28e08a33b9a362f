/*
 * Config module that turns the "features" object of the root JSON into a FeaturesProvider. It is
 * restricted to the condition segments reported valid by the ConditionsProvider. Dependencies are
 * built lazily from the upstream DependenciesProvider, bundled with this module's parser map. A
 * config without a "features" object is logged and yields FeaturesProvider.EMPTY instead of
 * failing.
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.features.parsers.Parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func0;

public class FeaturesModule extends com.dradario.custoppromos.Module<ConditionsProvider, FeaturesProvider, FeaturesDependencies> {
    private static final String JSON_KEY = "features";
    private static final String TAG = "FeaturesModule";
    private Map<Class, Parser> mParsers;

    public FeaturesModule() {
        // Starts with an empty parser map; parsers are added to it on demand during resolution.
        this(new HashMap<Class, Parser>());
    }

    public FeaturesModule(Map<Class, Parser> parsers) {
        mParsers = parsers;
    }

    @Override protected FeaturesProvider process(JSONObject root,
                                                 FeaturesDependencies dependencies,
                                                 ConditionsProvider conditionsResult) {
        FeaturesProvider result;
        try {
            JSONObject featuresJson = root.getJSONObject(JSON_KEY);
            // The valid conditions become the segment list that each resolved feature is evaluated
            // against.
            result = new FeaturesProviderImpl(featuresJson, conditionsResult.getValidConditions(),
                    dependencies.getParsers(), dependencies.getUpper().getLogger());
            dependencies.getUpper().getLogger().d(TAG, "result : " + result);
        } catch (JSONException e) {
            dependencies.getUpper().getLogger().e(TAG, "Can't find features");
            // Only a missing or non-object "features" value reaches here; the result is the shared
            // empty provider.
            result = FeaturesProvider.EMPTY;
        }
        return result;
    }

    /**
     * The upstream provider is called only when the returned Func0 is invoked. Every
     * FeaturesDependenciesImpl it creates receives the same mParsers map instance.
     */
    @Override protected Func0<FeaturesDependencies> mapDependencies(final Func0<DependenciesProvider> dependencies) {
        return new Func0<FeaturesDependencies>() {
            @Override public FeaturesDependencies call() {
                return new FeaturesDependenciesImpl(dependencies.call(), mParsers);
            }
        };
    }
}

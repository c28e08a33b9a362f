/*
 * Contract for looking up features by name, with a shared EMPTY instance that reports no features.
 */
package com.dradario.custoppromos.compat.modules;

import com.dradario.custoppromos.features.UnresolvedFeature;

import java.util.Set;

public interface FeaturesProvider {
    /**
     * EMPTY returns null from get and getAllFeaturesContains and false from containsFeature, so
     * callers using it must handle null results.
     */
    FeaturesProvider EMPTY = new FeaturesProvider() {

        @Override
        public final UnresolvedFeature get(String featureName) {
            return null;
        }

        @Override
        public final Set<String> getAllFeaturesContains(String containsName) {
            return null;
        }

        @Override
        public final boolean containsFeature(String featureName) {
            return false;
        }
    };

    UnresolvedFeature get(String featureName);

    Set<String> getAllFeaturesContains(String containsName);

    boolean containsFeature(String featureName);

}

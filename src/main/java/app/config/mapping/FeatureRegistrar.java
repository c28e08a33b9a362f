/*
 * Lets callers hand over a batch of features for loading.
 */
package app.config.mapping;

import app.promo.sdk.BaseFeature;

import java.util.List;

public interface FeatureRegistrar {

    <F extends BaseFeature> void registerFeatures(List<? extends F> features);

}

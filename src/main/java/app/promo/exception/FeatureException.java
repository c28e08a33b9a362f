/*
 * Checked throwable that carries a Feature, exposed through getFeature.
 */
package app.promo.exception;

import app.promo.sdk.modules.model.Feature;

public class FeatureException extends Throwable {

    private Feature feature;

    public Feature getFeature() {
        return feature;
    }
}

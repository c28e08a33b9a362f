/*
 * Dependencies a feature needs: orientation, billing, feature config and storage, plus the core
 * PromoComponent through CoreProvider.
 */
package app.promo.component;

import app.promo.sdk.billing.BillingController;
import app.promo.sdk.config.model.Orientation;
import app.promo.core.CoreProvider;
import app.promo.sdk.feature.data.FeatureConfig;
import app.promo.sdk.feature.data.FeatureStorage;

public interface FeatureComponent extends CoreProvider {

    Orientation getOrientation();

    BillingController getBilling();

    FeatureConfig getPromoConfig();

    FeatureStorage getFeatureStorage();

}

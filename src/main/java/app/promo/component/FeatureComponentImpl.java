/*
 * Builds a feature's dependencies from the core component once, at construction. Storage and
 * config are created new from the core's context and promo features, while orientation and billing
 * are the core's own objects. The getters return these stored references, so values the core
 * returns later are not seen.
 */
package app.promo.component;

import app.promo.sdk.billing.BillingController;
import app.promo.sdk.config.model.Orientation;
import app.promo.core.PromoComponent;
import app.promo.sdk.feature.data.FeatureConfig;
import app.promo.sdk.feature.data.FeatureConfigImpl;
import app.promo.sdk.feature.data.FeatureStorage;
import app.promo.sdk.feature.data.FeatureStorageImpl;

/**
 * @param upper upper dependency
 */
public final class FeatureComponentImpl implements FeatureComponent {

    private final PromoComponent upper;
    private final FeatureStorage featureStorage;
    private final FeatureConfig featureConfig;
    private final Orientation orientation;
    private final BillingController billing;

    /**
     * @param upper upper dependency
     */
    public FeatureComponentImpl(PromoComponent upper) {
        this.upper = upper;
        // Each FeatureComponentImpl creates its own FeatureStorageImpl and FeatureConfigImpl, so
        // two components over one core do not share them.
        featureStorage = new FeatureStorageImpl(upper.getContext());
        featureConfig = new FeatureConfigImpl(upper.getPromoFeatures(), upper.getContext());
        // Orientation and billing are read from the core only once, here.
        orientation = upper.getOrientation();
        billing = upper.getBilling();
    }

    /**
     * @return referenced orientation * @see PromoComponent.getOrientation
     */
    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * @return referenced billing provider * @see PromoComponent.getBilling
     */
    @Override
    public BillingController getBilling() {
        return billing;
    }

    /**
     * @return feature config built from the core's promo features
     */
    @Override
    public FeatureConfig getPromoConfig() {
        return featureConfig;
    }

    @Override
    public FeatureStorage getFeatureStorage() {
        return featureStorage;
    }

    /**
     * @return upper dependency
     */
    @Override
    public PromoComponent getCore() {
        return upper;
    }
}

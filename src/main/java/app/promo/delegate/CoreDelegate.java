package app.promo.delegate;

import app.promo.core.CoreProvider;
import app.promo.core.PromoComponent;

/**
 * @param parent promo core
 */
public final class CoreDelegate implements CoreProvider {
    /**
     * Returned unchanged by getCore; this delegate adds no behaviour of its own.
     */
    private final PromoComponent parent;

    /**
     * @param parent promo core
     */
    public CoreDelegate(PromoComponent parent) {
        this.parent = parent;
    }

    /**
     * @return parent promo core
     */
    @Override
    public PromoComponent getCore() {
        return parent;
    }

}

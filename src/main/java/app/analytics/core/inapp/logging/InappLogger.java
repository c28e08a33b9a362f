/*
 * Turns the in-app library's PurchaseListener callbacks into EventLogger events. Each callback
 * builds its own param map through params, so no state is shared between calls. Disconnects carry
 * no params, and only purchases add an order id.
 */
package app.analytics.core.inapp.logging;

import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.x.PurchaseListener;

import java.util.HashMap;
import java.util.Map;

import app.events.logging.EventLogger;

/**
 * The base in-app logger: each store callback becomes one event ("inapp_purchase",
 * "inapp_purchase_error", "inapp_restore", "inapp_sku_query", "inapp_sku_details",
 * "inapp_disconnected") with the product's sku and type, the purchase source and the extra
 * params.
 */
public final class InappLogger implements PurchaseListener {

    private final EventLogger eventLogger;

    public InappLogger(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public void onPurchase(InappProduct inappProduct, String source, String failReason, Map<String, String> params) {
        Map<String, String> event = params(inappProduct, source, params);
        // order_id is added after the shared params, so it replaces any "order_id" in the caller's
        // map; the failReason argument is not logged.
        event.put("order_id", String.valueOf(inappProduct.getOrderId()));
        eventLogger.logEvent("inapp_purchase", event);
    }

    @Override
    public void onPurchaseError(InappProduct inappProduct, String source, Map<String, String> extraParams) {
        eventLogger.logEvent("inapp_purchase_error", params(inappProduct, source, extraParams));
    }

    @Override
    public void onDisconnected() {
        // A fresh mutable empty map is passed, because there is no product to describe.
        eventLogger.logEvent("inapp_disconnected", new HashMap<>());
    }

    @Override
    public void onSkuQuery(InappProduct inappProduct, String source, Map<String, String> extraParams) {
        eventLogger.logEvent("inapp_sku_query", params(inappProduct, source, extraParams));
    }

    @Override
    public void onSkuDetails(InappProduct inappProduct, String source, Map<String, String> extraParams) {
        eventLogger.logEvent("inapp_sku_details", params(inappProduct, source, extraParams));
    }

    @Override
    public void onRestore(InappProduct inappProduct, String source, Map<String, String> extraParams) {
        eventLogger.logEvent("inapp_restore", params(inappProduct, source, extraParams));
    }

    /**
     * A null extra map is allowed. The extras are copied first, so the fixed keys sku, type and
     * source win on a clash.
     */
    private static Map<String, String> params(InappProduct product, String source, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("sku", product.getSku());
        params.put("type", String.valueOf(product.getType()));
        // A null source is logged as the string "null".
        params.put("source", String.valueOf(source));
        return params;
    }
}

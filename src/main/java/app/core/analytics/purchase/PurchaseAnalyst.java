package app.core.analytics.purchase;

import java.util.List;

/**
 * Purchase screen analytics: the purchase presenters report each shown purchase screen with its
 * product ids and the screen's source name.
 */
public interface PurchaseAnalyst {
    void logPurchaseScreenShown(List<String> skus, String source);
}

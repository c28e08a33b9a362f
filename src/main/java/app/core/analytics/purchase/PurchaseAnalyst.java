package app.core.analytics.purchase;

import java.util.List;

import app.analytics.Analyst;

/**
 * The app-wide analyst as the purchase screens see it: an Analyst that also reports a shown
 * purchase screen.
 */
public interface PurchaseAnalyst extends Analyst {
    void logPurchaseScreenShown(List<String> periods, String productId);
}

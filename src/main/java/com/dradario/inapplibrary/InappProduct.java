package com.dradario.inapplibrary;

/**
 * A product of the store, by SKU, with its state as the store last reported it.
 */
public class InappProduct {

    public enum ProductType {
        INAPP,
        SUBSCRIPTION
    }

    private final String sku;
    private final ProductType type;
    private final boolean consumable;
    private boolean purchased;
    private String orderId;
    private String purchaseToken;
    private String price;
    private String trialPeriod;

    public InappProduct(String sku) {
        this(sku, ProductType.INAPP, false);
    }

    public InappProduct(String sku, ProductType type, boolean consumable) {
        this.sku = sku;
        this.type = type;
        this.consumable = consumable;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getType() {
        return type;
    }

    public boolean isConsumable() {
        return consumable;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * The formatted price from the store's SKU details, or null before they are loaded.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The ISO-8601 free trial period of a subscription (see y.TrialPeriodParser), or null.
     */
    public String getTrialPeriod() {
        return trialPeriod;
    }

    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    @Override
    public String toString() {
        return "InappProduct(sku=" + sku + ", type=" + type + ", purchased=" + purchased + ")";
    }
}

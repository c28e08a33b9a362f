package com.dradario.custoppromos.configure;

import java.util.Map;
import java.util.Set;

import rx.e_2;

public class ConfigurationProviderImpl implements ConfigurationProvider {
    private Map<String, String> mHeaders;
    private e_2<Set<String>> mPurchasedItems;
    private e_2<Set<String>> mPurchasedTypes;

    public ConfigurationProviderImpl(
            Map<String, String> headers,
            e_2<Set<String>> purchasedItems,
            e_2<Set<String>> purchaseTypes
    ) {
        // The headers map is kept as passed, not copied.
        mHeaders = headers;
        // Getters return the observables as transformed once here, so every caller gets the same
        // instances.
        mPurchasedItems = purchasedItems.b();
        mPurchasedTypes = purchaseTypes.b();

    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public e_2<Set<String>> getPurchasedItemsObs() {
        return mPurchasedItems;
    }

    @Override
    public e_2<Set<String>> getPurchasedTypesObs() {
        return mPurchasedTypes;
    }


}

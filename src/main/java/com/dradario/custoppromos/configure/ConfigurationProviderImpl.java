/*
 * Holds the headers and the two purchase streams it is given, wrapping each stream with cache() so
 * every subscriber sees the same replayed values.
 */
package com.dradario.custoppromos.configure;

import java.util.Map;
import java.util.Set;

import rx.Observable;

public class ConfigurationProviderImpl implements ConfigurationProvider {
    private Map<String, String> mHeaders;
    private Observable<Set<String>> mPurchasedItems;
    private Observable<Set<String>> mPurchasedTypes;

    public ConfigurationProviderImpl(
            Map<String, String> headers,
            Observable<Set<String>> purchasedItems,
            Observable<Set<String>> purchaseTypes
    ) {
        // The headers map is stored as given, with no copy made here.
        mHeaders = headers;
        // cache() subscribes upstream on the first subscription, not at construction, and later
        // subscribers get the replay instead of a new upstream subscription.
        mPurchasedItems = purchasedItems.cache();
        mPurchasedTypes = purchaseTypes.cache();

    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public Observable<Set<String>> getPurchasedItemsObs() {
        return mPurchasedItems;
    }

    @Override
    public Observable<Set<String>> getPurchasedTypesObs() {
        return mPurchasedTypes;
    }


}

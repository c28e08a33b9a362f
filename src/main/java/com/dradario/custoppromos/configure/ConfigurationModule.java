/*
 * Produces a ConfigurationProvider from config JSON. process reads the declared purchase
 * descriptors, asks the purchases provider which of them are owned and stores that first answer on
 * the device. It then races the live answer against the stored list, which is emitted only after a
 * fixed delay. The winning set is mapped to product types, and both streams go with the headers
 * into ConfigurationProviderImpl. mapDependencies lazily wraps the parent provider into
 * ConfigurationDependenciesImpl for this module.
 */
package com.dradario.custoppromos.configure;

import rx.functions.Action1;

import android.content.Context;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.exceptions.MailformedConfigException;
import com.dradario.custoppromos.utils.UserOptionsUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * builds the configuration provider with headers and observables of purchased items and their product types
 */
public class ConfigurationModule extends com.dradario.custoppromos.Module<Map<String, String>, ConfigurationProvider, ConfigurationDependencies> {

    private static final String TAG = "ConfigurationModule";

    /**
     * Delay in seconds before the stored purchase list is emitted, giving the live provider that
     * long to answer first.
     */
    private static final int PURCHASER_TIMEOUT_SEC = 4;

    @Override
    protected ConfigurationProvider process(final JSONObject json, final ConfigurationDependencies dependencies, Map<String, String> headers) {
        // Descriptors declared in config; the result may be null or empty, which checkPurchases
        // handles.
        Set<PurchaseDescr> purchases = dependencies.getPurchaseMapFinder().findPurchaseSet(json);

        Func1<Set<PurchaseDescr>, Observable<Set<String>>> purchaseProvider = dependencies.getPurchasesProvider();
        // Rejects the config when it declares no purchases, unless the default provider is in use.
        if (checkPurchases(purchaseProvider, purchases)) {
            Observable<Set<String>> purchasedItemsFromPurchaser = purchaseProvider.call(purchases);
            final Context context = dependencies.getUpper().getContext().getApplicationContext();
            // This subscription is separate from the one made through amb below, so whether the
            // provider does its work once or twice depends on how its observable behaves.
            purchasedItemsFromPurchaser.first().subscribe(new Action1<Set<String>>() {
                @Override
                public void call(Set<String> strings) {
                    dependencies.getUpper().getLogger().d(TAG, "caching purchased items : " + strings);
                    // The stored list is what getCachedPuchasedItemsObs reads back on later calls.
                    UserOptionsUtil.cachePurchaseItems(context, strings);
                }
            });
            Observable<Set<String>> purchasesCached = getCachedPuchasedItemsObs(context);
            // amb mirrors whichever source emits first. If the provider answers within 4 seconds
            // its set wins; otherwise the set stored earlier is used. cache() replays the winner,
            // so later subscribers, including the type mapping, do not start a new race.
            Observable<Set<String>> actualPurchases = Observable.amb(purchasedItemsFromPurchaser, purchasesCached).cache();
            // Types are derived from the same cached stream, so the item and type results agree.
            Observable<Set<String>> purchaseTypes = getPurchasedTypes(purchases, actualPurchases);

            return new ConfigurationProviderImpl(headers, actualPurchases, purchaseTypes);
        } else {
            // Thrown for a non-default provider when config declares no purchases.
            throw new MailformedConfigException("using not-default provider without declared purchses");
        }
    }

    /**
     * @param provider   purchases provider
     * @param purchasers purchase descriptors declared in config
     * @return true if purchase descriptors exist in config or provider is default
     */
    private boolean checkPurchases(Func1<Set<PurchaseDescr>, Observable<Set<String>>> provider, Set<PurchaseDescr> purchasers) {
        // && binds tighter than ||, so this reads as (non-null and non-empty) or default provider.
        // The check compares identity, so a distinct provider that behaves the same does not count
        // as the default.
        return purchasers != null && !purchasers.isEmpty() || provider == ConfigManager.Builder.DEFAULT_PURCHASE_PROVIDER;
    }

    /**
     * For each owned item id, finds the first descriptor with that id and collects its
     * productType; ids without a descriptor are skipped. For example, owned {"a","c"} with
     * descriptors a→sub and b→inapp gives {sub}. Several items of the same type collapse into one
     * entry.
     */
    private Observable<Set<String>> getPurchasedTypes(final Set<PurchaseDescr> purchaseSet, Observable<Set<String>> purchasedItems) {
        return purchasedItems
                .map(new Func1<Set<String>, Set<String>>() {
                    @Override
                    public Set<String> call(Set<String> strings) {
                        // A null or empty owned set yields an immutable empty set.
                        if (strings == null || strings.isEmpty()) {
                            return Collections.emptySet();
                        } else {
                            Set<String> purchaseTypes = new HashSet<>();

                            for (String itemId : strings) {
                                for (PurchaseDescr purchase : purchaseSet) {
                                    // Each descriptor's id must be non-null here, or equals
                                    // throws.
                                    if (purchase.id.equals(itemId)) {
                                        purchaseTypes.add(purchase.productType);
                                        break;
                                    }
                                }
                            }
                            return purchaseTypes;
                        }
                    }
                });
    }

    /**
     * On each subscription, reads the stored purchase ids, emits them as a set and completes. The
     * delay shifts that emission by PURCHASER_TIMEOUT_SEC, so the live provider gets priority in
     * amb.
     */
    private Observable<Set<String>> getCachedPuchasedItemsObs(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Set<String>>() {
            @Override
            public void call(Subscriber<? super Set<String>> subscriber) {
                Set<String> result = new HashSet<>();
                List<String> purchasedItems = UserOptionsUtil.getCachedPurchasedItems(context);
                // A null list means nothing has been stored yet, which gives an empty set.
                if (purchasedItems != null) {
                    for (String id : purchasedItems) {
                        result.add(id);
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).delay(PURCHASER_TIMEOUT_SEC, TimeUnit.SECONDS);
    }


    @Override
    protected Func0<ConfigurationDependencies> mapDependencies(final Func0<DependenciesProvider> provider) {
        return new Func0<ConfigurationDependencies>() {
            @Override
            public ConfigurationDependencies call() {
                return new ConfigurationDependenciesImpl(provider.call());
            }
        };
    }

}

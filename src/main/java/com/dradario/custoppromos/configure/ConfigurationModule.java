package com.dradario.custoppromos.configure;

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

import org.json.b;

import rx.b.f;
import rx.b.g;
import rx.e_2;
import rx.k;

/**
 * builds the configuration provider with headers and observables of purchased items and their product types
 */
public class ConfigurationModule extends com.dradario.custoppromos.Module<Map<String, String>, ConfigurationProvider, ConfigurationDependencies> {

    private static final String TAG = "ConfigurationModule";

    private static final int PURCHASER_TIMEOUT_SEC = 4;

    @Override
    protected ConfigurationProvider process(final b json, final ConfigurationDependencies dependencies, Map<String, String> headers) {
        // Declared purchase descriptors come from the config itself, independent of the purchases
        // provider.
        Set<PurchaseDescr> purchases = dependencies.getPurchaseMapFinder().findPurchaseSet(json);

        g<Set<PurchaseDescr>, e_2<Set<String>>> purchaseProvider = dependencies.getPurchasesProvider();
        // A custom provider needs declared purchases to query. Without them, the config is
        // rejected here instead of yielding empty results.
        if (checkPurchases(purchaseProvider, purchases)) {
            e_2<Set<String>> purchasedItemsFromPurchaser = purchaseProvider.call(purchases);
            // Uses the application context so the callback below holds no shorter-lived context.
            final Context context = dependencies.getUpper().getContext().getApplicationContext();
            purchasedItemsFromPurchaser.c().b(new rx.b.b<Set<String>>() {
                @Override
                public void call(Set<String> strings) {
                    dependencies.getUpper().getLogger().d(TAG, "caching purchased items : " + strings);
                    // Purchaser results are written to the user options cache, which
                    // getCachedPuchasedItemsObs reads back.
                    UserOptionsUtil.cachePurchaseItems(context, strings);
                }
            });
            e_2<Set<String>> purchasesCached = getCachedPuchasedItemsObs(context);
            // actualPurchases is built from both the purchaser stream and the cached ids. Purchase
            // types below are derived from it, not from either source alone.
            e_2<Set<String>> actualPurchases = e_2.a(purchasedItemsFromPurchaser, purchasesCached).b();
            e_2<Set<String>> purchaseTypes = getPurchasedTypes(purchases, actualPurchases);

            return new ConfigurationProviderImpl(headers, actualPurchases, purchaseTypes);
        } else {
            throw new MailformedConfigException("using not-default provider without declared purchses");
        }
    }

    /**
     * @param provider   purchases provider
     * @param purchasers purchase descriptors declared in config
     * @return true if purchase descriptors exist in config or provider is default
     */
    private boolean checkPurchases(g<Set<PurchaseDescr>, e_2<Set<String>>> provider, Set<PurchaseDescr> purchasers) {
        // This passes when descriptors are non-empty, or when the provider is exactly the default
        // instance by reference.
        return purchasers != null && !purchasers.isEmpty() || provider == ConfigManager.Builder.DEFAULT_PURCHASE_PROVIDER;
    }

    /**
     * For each purchased id, takes the product type of the first descriptor with that id. Ids with
     * no descriptor are dropped. For example, ids {a, b} with descriptors a→inapp and c→subs give
     * {inapp}, and two ids of the same type give one entry.
     */
    private e_2<Set<String>> getPurchasedTypes(final Set<PurchaseDescr> purchaseSet, e_2<Set<String>> purchasedItems) {
        return purchasedItems
                .c(new g<Set<String>, Set<String>>() {
                    @Override
                    public Set<String> call(Set<String> strings) {
                        if (strings == null || strings.isEmpty()) {
                            return Collections.emptySet();
                        } else {
                            Set<String> purchaseTypes = new HashSet<>();

                            for (String itemId : strings) {
                                for (PurchaseDescr purchase : purchaseSet) {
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
     * Emits one set of cached ids, empty when nothing is cached, then completes. Duplicate ids in
     * the cache collapse.
     */
    private e_2<Set<String>> getCachedPuchasedItemsObs(final Context context) {
        return e_2.a(new e_2.a_2<Set<String>>() {
            @Override
            public void call(k<? super Set<String>> subscriber) {
                Set<String> result = new HashSet<>();
                List<String> purchasedItems = UserOptionsUtil.getCachedPurchasedItems(context);
                if (purchasedItems != null) {
                    for (String id : purchasedItems) {
                        result.add(id);
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).a(PURCHASER_TIMEOUT_SEC, TimeUnit.SECONDS);
    }


    @Override
    protected f<ConfigurationDependencies> mapDependencies(final f<DependenciesProvider> provider) {
        // provider.call() runs only when the returned factory is called, and each call builds new
        // dependencies.
        return new f<ConfigurationDependencies>() {
            @Override
            public ConfigurationDependencies call() {
                return new ConfigurationDependenciesImpl(provider.call());
            }
        };
    }

}

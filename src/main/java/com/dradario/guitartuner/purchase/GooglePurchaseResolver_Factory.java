/*
 * A Dagger factory that builds a GooglePurchaseResolver from seven injected providers. create
 * wraps the providers in a factory. get asks each provider for a value on every call and passes
 * the values to newInstance, which calls the constructor. newInstance can also be used directly
 * when the caller already holds all seven values.
 */
package com.dradario.guitartuner.purchase;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.PurchaseCallback;
import com.dradario.inapplibrary.StoreResolver;
import com.dradario.inapplibrary.x.PurchaseListener;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class GooglePurchaseResolver_Factory implements Factory<GooglePurchaseResolver> {

    /**
     * The factory stores providers rather than values, so no dependency is resolved until get is
     * called.
     */
    private final Provider<FragmentActivity> activityProvider;
    private final Provider<StoreResolver> androidStoreResolverProvider;
    private final Provider<ReadinessGate> networkInfoResolverProvider;
    private final Provider<ReceiveChannel<List<InappProduct>>> productsChannelProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<PurchaseListener> purchaseListenerProvider;
    private final Provider<PurchaseCallback> listenerProvider;

    /**
     * The seven providers are stored as given. Their parameter order is the same one that get uses
     * to pull values and pass them to newInstance.
     */
    public GooglePurchaseResolver_Factory(Provider<FragmentActivity> activityProvider, Provider<StoreResolver> androidStoreResolverProvider, Provider<ReadinessGate> networkInfoResolverProvider, Provider<ReceiveChannel<List<InappProduct>>> productsChannelProvider, Provider<AppPreferences> preferencesProvider, Provider<PurchaseListener> purchaseListenerProvider, Provider<PurchaseCallback> listenerProvider) {
        this.activityProvider = activityProvider;
        this.androidStoreResolverProvider = androidStoreResolverProvider;
        this.networkInfoResolverProvider = networkInfoResolverProvider;
        this.productsChannelProvider = productsChannelProvider;
        this.preferencesProvider = preferencesProvider;
        this.purchaseListenerProvider = purchaseListenerProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * This static entry point only forwards to the constructor. It does no work at creation time.
     */
    public static GooglePurchaseResolver_Factory create(Provider<FragmentActivity> activityProvider, Provider<StoreResolver> androidStoreResolverProvider, Provider<ReadinessGate> networkInfoResolverProvider, Provider<ReceiveChannel<List<InappProduct>>> productsChannelProvider, Provider<AppPreferences> preferencesProvider, Provider<PurchaseListener> purchaseListenerProvider, Provider<PurchaseCallback> listenerProvider) {
        return new GooglePurchaseResolver_Factory(activityProvider, androidStoreResolverProvider, networkInfoResolverProvider, productsChannelProvider, preferencesProvider, purchaseListenerProvider, listenerProvider);
    }

    /**
     * The arguments go to the GooglePurchaseResolver constructor in the same order, unchanged.
     */
    public static GooglePurchaseResolver newInstance(FragmentActivity activity, StoreResolver androidStoreResolver, ReadinessGate networkInfoResolver, ReceiveChannel<List<InappProduct>> productsChannel, AppPreferences preferences, PurchaseListener purchaseListener, PurchaseCallback listener) {
        return new GooglePurchaseResolver(activity, androidStoreResolver, networkInfoResolver, productsChannel, preferences, purchaseListener, listener);
    }

    @Override
    public GooglePurchaseResolver get() {
        // Java evaluates the arguments left to right, so the providers are queried in field order.
        // Each call produces a new resolver instance.
        return newInstance(activityProvider.get(), androidStoreResolverProvider.get(), networkInfoResolverProvider.get(), productsChannelProvider.get(), preferencesProvider.get(), purchaseListenerProvider.get(), listenerProvider.get());
    }
}

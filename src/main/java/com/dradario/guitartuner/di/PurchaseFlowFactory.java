package com.dradario.guitartuner.di;

import com.dradario.inapplibrary.InappProduct;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.channels.Channel;

/**
 * Needs no providers, because the value depends only on MainModule.
 */
public final class PurchaseFlowFactory implements Factory<Channel<List<InappProduct>>> {
    private final MainModule module;

    public PurchaseFlowFactory(MainModule module) {
        this.module = module;
    }

    public static PurchaseFlowFactory create(MainModule module) {
        return new PurchaseFlowFactory(module);
    }

    public static Channel<List<InappProduct>> proxyProvidePurchaseFlow(MainModule module) {
        Channel<List<InappProduct>> purchaseFlow = module.provideEventFlow();
        // The check is on the Channel object itself and tells nothing about the list it carries. A
        // null from the module throws here.
        Preconditions.checkNotNull(purchaseFlow, "Cannot return null from a non-@Nullable @Provides method");
        return purchaseFlow;
    }


    @Override
    public Channel<List<InappProduct>> get() {
        return proxyProvidePurchaseFlow(module);
    }
}

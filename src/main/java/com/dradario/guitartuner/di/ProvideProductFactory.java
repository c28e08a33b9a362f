package com.dradario.guitartuner.di;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import shared.core.promo.manager.handlers.api.PromoHandler;
import shared.core.promo.manager.handlers.api.PromoManager;

/**
 * Builds the PromoManager from the List<PromoHandler> binding. An empty list is passed through
 * unchanged; only a null manager from MainModule.providePromoManager is rejected with
 * NullPointerException.
 */
public final class ProvideProductFactory implements Factory<PromoManager> {
    private final MainModule module;
    private final Provider<List<PromoHandler>> productListProvider;

    public ProvideProductFactory(MainModule module, Provider<List<PromoHandler>> productListProvider) {
        this.module = module;
        this.productListProvider = productListProvider;
    }

    public static ProvideProductFactory create(MainModule module, Provider<List<PromoHandler>> productListProvider) {
        return new ProvideProductFactory(module, productListProvider);
    }

    public static PromoManager provideProduct(MainModule instance, List<PromoHandler> productList) {
        PromoManager result = instance.providePromoManager(productList);
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public PromoManager get() {
        return provideProduct(this.module, this.productListProvider.get());
    }
}

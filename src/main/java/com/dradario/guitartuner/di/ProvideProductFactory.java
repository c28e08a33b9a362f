/*
 * Supplies a CustomPromoProxyInterceptor by passing a list of CustomActionBehaviour objects to
 * MainModule.providePromoManager. get() resolves the list from its provider on every call. The
 * static method does the module call and rejects a null result.
 */
package com.dradario.guitartuner.di;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;
import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;

public final class ProvideProductFactory implements Factory<CustomPromoProxyInterceptor> {
    private final MainModule module;
    /**
     * The same List<CustomActionBehaviour> type that ProvideProductListFactory supplies. This
     * factory forwards the list as it arrives and never inspects its size or contents.
     */
    private final Provider<List<CustomActionBehaviour>> productListProvider;

    public ProvideProductFactory(MainModule module, Provider<List<CustomActionBehaviour>> productListProvider) {
        this.module = module;
        this.productListProvider = productListProvider;
    }

    public static ProvideProductFactory create(MainModule module, Provider<List<CustomActionBehaviour>> productListProvider) {
        return new ProvideProductFactory(module, productListProvider);
    }

    public static CustomPromoProxyInterceptor provideProduct(MainModule instance, List<CustomActionBehaviour> productList) {
        CustomPromoProxyInterceptor result = instance.providePromoManager(productList);
        // Only the returned interceptor is null-checked; an empty list is passed on untouched and
        // is the module's concern.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public CustomPromoProxyInterceptor get() {
        // Each call resolves a list and asks the module again; nothing is kept between calls.
        return provideProduct(this.module, this.productListProvider.get());
    }
}

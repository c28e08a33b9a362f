/*
 * Supplies the list of CustomActionBehaviour handlers. It takes a SpecialOfferPromoHandler and a
 * SubscriptionPromoHandler from its providers and passes both to MainModule.providePromoHandlers,
 * which assembles the list. The static method holds the module call and the null check. The
 * special-offer handler comes first everywhere: constructor, create, the static method and the
 * module call.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.SpecialOfferPromoHandler;
import com.dradario.guitartuner.feature.SubscriptionPromoHandler;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;

public final class ProvideProductListFactory implements Factory<List<CustomActionBehaviour>> {
    /**
     * Holds the SubscriptionPromoHandler provider despite its name; sourceProvider holds the
     * SpecialOfferPromoHandler one.
     */
    private final Provider<SubscriptionPromoHandler> optionsProvider;
    private final MainModule module;
    private final Provider<SpecialOfferPromoHandler> sourceProvider;

    public ProvideProductListFactory(MainModule module, Provider<SpecialOfferPromoHandler> sourceProvider, Provider<SubscriptionPromoHandler> optionsProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
        this.optionsProvider = optionsProvider;
    }

    public static ProvideProductListFactory create(MainModule module, Provider<SpecialOfferPromoHandler> sourceProvider, Provider<SubscriptionPromoHandler> optionsProvider) {
        return new ProvideProductListFactory(module, sourceProvider, optionsProvider);
    }

    public static List<CustomActionBehaviour> provideProductList(MainModule instance, SpecialOfferPromoHandler source, SubscriptionPromoHandler options) {
        List<CustomActionBehaviour> result = instance.providePromoHandlers(source, options);
        // Only a null list is rejected; an empty list returned by the module passes through.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public List<CustomActionBehaviour> get() {
        // The special-offer handler is resolved before the subscription handler because arguments
        // evaluate left to right. If the first provider throws, the second is never asked.
        return provideProductList(this.module, this.sourceProvider.get(), this.optionsProvider.get());
    }
}

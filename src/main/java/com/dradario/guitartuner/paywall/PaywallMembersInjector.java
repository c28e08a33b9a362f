/*
 * Fills a MainFragment's ad holder and banner view from two providers, ad holder first. Each
 * injectMembers call asks both providers again. The static setters write the fields directly and
 * can also be used on their own.
 */
package com.dradario.guitartuner.paywall;

import android.view.View;

import com.dradario.guitartuner.advertisment.TunerAdvtHolder;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PaywallMembersInjector implements MembersInjector<MainFragment> {
    private final Provider<TunerAdvtHolder> advtHolderProvider;
    private final Provider<View> rootViewProvider;

    public PaywallMembersInjector(Provider<TunerAdvtHolder> advtHolderProvider,
                                  Provider<View> rootViewProvider) {
        this.advtHolderProvider = advtHolderProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public void injectMembers(MainFragment instance) {
        injectAdvtHolder(instance, this.advtHolderProvider.get());
        injectRootView(instance, this.rootViewProvider.get());
    }

    public static void injectAdvtHolder(MainFragment instance, TunerAdvtHolder advtHolder) {
        instance.advtHolder = advtHolder;
    }

    @Named
    public static void injectRootView(MainFragment instance, View rootView) {
        // The injected View is stored in the fragment's banner field.
        instance.banner = rootView;
    }
}

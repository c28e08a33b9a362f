/*
 * Dagger factory for InterstitialPromoHandler. It holds providers for the activity and the ad
 * manager. Each get() reads both providers and passes the results to newInstance, so every call
 * builds a new handler with its own pair. Callers that already hold both objects can call
 * newInstance directly, and create() only wraps the constructor.
 */
package com.dradario.guitartuner.feature;

import androidx.fragment.app.FragmentActivity;

import app.core.ads.api.AdvtManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialPromoHandler_Factory implements Factory<InterstitialPromoHandler> {

    /**
     * Supplies the activity that the interstitial is shown over.
     */
    private final Provider<FragmentActivity> activityProvider;

    /**
     * Supplies the ad manager that the handler shows ads through and registers its listeners with.
     */
    private final Provider<AdvtManager> advtManagerProvider;

    public InterstitialPromoHandler_Factory(Provider<FragmentActivity> activityProvider, Provider<AdvtManager> advtManagerProvider) {
        this.activityProvider = activityProvider;
        this.advtManagerProvider = advtManagerProvider;
    }

    public static InterstitialPromoHandler_Factory create(Provider<FragmentActivity> activityProvider, Provider<AdvtManager> advtManagerProvider) {
        return new InterstitialPromoHandler_Factory(activityProvider, advtManagerProvider);
    }

    public static InterstitialPromoHandler newInstance(FragmentActivity activity, AdvtManager advtManager) {
        return new InterstitialPromoHandler(activity, advtManager);
    }

    @Override
    public InterstitialPromoHandler get() {
        return newInstance(this.activityProvider.get(), this.advtManagerProvider.get());
    }
}

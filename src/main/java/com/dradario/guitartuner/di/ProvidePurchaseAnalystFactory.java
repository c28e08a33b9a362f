/*
 * Supplies a PurchaseAnalyst from three inputs: the Application, a PremiumStatus and an
 * AnalyticsEventTracker. Each comes from its own provider and is passed to
 * ServicesModule.provideAnalytics. The order is the same in the constructor, create, the static
 * method and the module call. get() resolves all three on every call, and the static method holds
 * the module call and the null check.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitartuner.feature.AnalyticsEventTracker;
import com.dradario.guitartuner.platform.PremiumStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.analytics.purchase.PurchaseAnalyst;

public final class ProvidePurchaseAnalystFactory implements Factory<PurchaseAnalyst> {
    private final Provider<Application> applicationProvider;
    /**
     * Holds the AnalyticsEventTracker provider; resolverProvider holds the PremiumStatus provider.
     */
    private final Provider<AnalyticsEventTracker> featureProvider;
    private final ServicesModule module;
    private final Provider<PremiumStatus> resolverProvider;

    public ProvidePurchaseAnalystFactory(ServicesModule module, Provider<Application> applicationProvider, Provider<PremiumStatus> resolverProvider, Provider<AnalyticsEventTracker> featureProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.resolverProvider = resolverProvider;
        this.featureProvider = featureProvider;
    }

    public static ProvidePurchaseAnalystFactory create(ServicesModule module, Provider<Application> applicationProvider, Provider<PremiumStatus> resolverProvider, Provider<AnalyticsEventTracker> featureProvider) {
        return new ProvidePurchaseAnalystFactory(module, applicationProvider, resolverProvider, featureProvider);
    }

    public static PurchaseAnalyst providePurchaseAnalyst(ServicesModule instance, Application application, PremiumStatus premiumStatusResolver, AnalyticsEventTracker featureTracker) {
        PurchaseAnalyst result = instance.provideAnalytics(application, premiumStatusResolver, featureTracker);
        // A null analyst is rejected here with a NullPointerException so it never reaches an
        // injection site.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public PurchaseAnalyst get() {
        // Providers are asked in argument order: Application, then PremiumStatus, then tracker. A
        // throw from an earlier one skips the later ones and the module call.
        return providePurchaseAnalyst(this.module, this.applicationProvider.get(), this.resolverProvider.get(), this.featureProvider.get());
    }
}

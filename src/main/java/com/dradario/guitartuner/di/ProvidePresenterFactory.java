/*
 * Supplies the onboarding presenter. It holds the FeatureModule and eight providers, resolves all
 * eight on each get(), and passes them to FeatureModule.provideOnboardingPresenter, which builds
 * an OnboardingPresenterImpl. The constructor, create and the static method use one parameter
 * order: strings, purchase resolver, model, router, event handler, analyst, preferences, readiness
 * gate. That order matches the module method, not the presenter constructor. All eight provider
 * types are distinct, so swapping two arguments in create fails to compile instead of wiring the
 * wrong dependency.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.platform.LocalizedStrings;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.onboarding.OnboardingPageView;
import com.dradario.guitartuner.onboarding.OnboardingPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.analytics.AnalystExtension;
import app.core.analytics.purchase.PurchaseAnalyst;

public final class ProvidePresenterFactory implements Factory<OnboardingPresenter> {
    /**
     * Field declaration order carries no meaning; only the constructor parameter order must be
     * followed by callers.
     */
    private final Provider<AnalystExtension> eventHandlerProvider;
    private final FeatureModule module;
    private final Provider<OnboardingPageView> modelProvider;
    private final Provider<PurchaseAnalyst> analystProvider;
    private final Provider<ScreenRouter> navigatorProvider;
    private final Provider<ReadinessGate> networkProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<PurchaseResolver> purchaseResolverProvider;
    private final Provider<LocalizedStrings> resolverProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is built until get()
     * runs.
     */
    public ProvidePresenterFactory(FeatureModule module, Provider<LocalizedStrings> resolverProvider, Provider<PurchaseResolver> purchaseResolverProvider, Provider<OnboardingPageView> modelProvider, Provider<ScreenRouter> navigatorProvider, Provider<AnalystExtension> eventHandlerProvider, Provider<PurchaseAnalyst> analystProvider, Provider<AppPreferences> preferencesProvider, Provider<ReadinessGate> networkProvider) {
        this.module = module;
        this.resolverProvider = resolverProvider;
        this.purchaseResolverProvider = purchaseResolverProvider;
        this.modelProvider = modelProvider;
        this.navigatorProvider = navigatorProvider;
        this.eventHandlerProvider = eventHandlerProvider;
        this.analystProvider = analystProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
    }

    public static ProvidePresenterFactory create(FeatureModule module, Provider<LocalizedStrings> resolverProvider, Provider<PurchaseResolver> purchaseResolverProvider, Provider<OnboardingPageView> modelProvider, Provider<ScreenRouter> navigatorProvider, Provider<AnalystExtension> eventHandlerProvider, Provider<PurchaseAnalyst> analystProvider, Provider<AppPreferences> preferencesProvider, Provider<ReadinessGate> networkProvider) {
        return new ProvidePresenterFactory(module, resolverProvider, purchaseResolverProvider, modelProvider, navigatorProvider, eventHandlerProvider, analystProvider, preferencesProvider, networkProvider);
    }

    /**
     * Lets a caller that already holds all eight objects build the presenter without providers.
     * The module call and the null check live in one place, which both paths share.
     */
    public static OnboardingPresenter provideOnboardingPresenter(FeatureModule instance, LocalizedStrings onboardingResourceResolver, PurchaseResolver purchaseResolver, OnboardingPageView model, ScreenRouter screenNavigator, AnalystExtension commonEventHandler, PurchaseAnalyst purchaseAnalyst, AppPreferences preferences, ReadinessGate networkInfoResolver) {
        OnboardingPresenter result = instance.provideOnboardingPresenter(onboardingResourceResolver, purchaseResolver, model, screenNavigator, commonEventHandler, purchaseAnalyst, preferences, networkInfoResolver);
        // A null presenter is turned into a NullPointerException with this message rather than
        // being injected.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public OnboardingPresenter get() {
        // Java evaluates arguments left to right, so resolverProvider is asked first and
        // networkProvider last. If any provider throws, the later ones are never called and no
        // presenter is built.
        return provideOnboardingPresenter(this.module, this.resolverProvider.get(), this.purchaseResolverProvider.get(), this.modelProvider.get(), this.navigatorProvider.get(), this.eventHandlerProvider.get(), this.analystProvider.get(), this.preferencesProvider.get(), this.networkProvider.get());
    }
}

/*
 * Wires the onboarding screen for Dagger. FeatureSource becomes an OnboardingModel, exposed as
 * OnboardingPageView, and the FragmentActivity becomes an OnboardingResourceProvider, exposed as
 * LocalizedStrings. Those two objects and six other dependencies then go into
 * OnboardingPresenterImpl. Each method builds a new object on every call.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.platform.LocalizedStrings;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.onboarding.OnboardingModel;
import com.dradario.guitartuner.onboarding.OnboardingPageView;
import com.dradario.guitartuner.onboarding.OnboardingPresenter;
import com.dradario.guitartuner.onboarding.OnboardingPresenterImpl;
import com.dradario.guitartuner.onboarding.OnboardingResourceProvider;

import dagger.Module;
import dagger.Provides;

import app.analytics.AnalystExtension;
import app.core.analytics.purchase.PurchaseAnalyst;

@Module
public final class FeatureModule {

    @Provides
    public final OnboardingPresenter provideOnboardingPresenter(LocalizedStrings onboardingResourceResolver, PurchaseResolver purchaseResolver, OnboardingPageView model, ScreenRouter screenNavigator, AnalystExtension commonEventHandler, PurchaseAnalyst purchaseAnalyst, AppPreferences preferences, ReadinessGate networkInfoResolver) {
        // The constructor's argument order differs from this method's parameter order: model
        // first, then purchase resolver, analyst, readiness gate, strings, router, event handler
        // and preferences. Any change to the constructor's signature must be mirrored here.
        return new OnboardingPresenterImpl(model, purchaseResolver, purchaseAnalyst, networkInfoResolver, onboardingResourceResolver, screenNavigator, commonEventHandler, preferences);
    }

    @Provides
    public final OnboardingPageView provideFeatureModel(FeatureSource featureSource) {
        // Bound as OnboardingPageView, so the presenter method above receives this model through
        // that interface.
        return new OnboardingModel(featureSource);
    }

    @Provides
    public final LocalizedStrings provideOnboardingResolver(FragmentActivity activity) {
        // Built from the activity the component supplies, so the strings come from that activity.
        return new OnboardingResourceProvider(activity);
    }
}

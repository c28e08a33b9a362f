/*
 * Supplies LocalizedStrings by passing the FragmentActivity from its provider to
 * FeatureModule.provideOnboardingResolver. That method builds a new OnboardingResourceProvider
 * around the activity. get() resolves the activity on every call, and the static method holds the
 * module call and null check.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.platform.LocalizedStrings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideOnboardingResolverFactory implements Factory<LocalizedStrings> {
    private final Provider<FragmentActivity> activityProvider;
    private final FeatureModule module;

    public ProvideOnboardingResolverFactory(FeatureModule module, Provider<FragmentActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ProvideOnboardingResolverFactory create(FeatureModule module, Provider<FragmentActivity> activityProvider) {
        return new ProvideOnboardingResolverFactory(module, activityProvider);
    }

    public static LocalizedStrings provideOnboardingResolver(FeatureModule instance, FragmentActivity activity) {
        LocalizedStrings result = instance.provideOnboardingResolver(activity);
        // Fails with a NullPointerException rather than injecting a null string source.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    /**
     * Since the module creates a new provider each time, every call returns a distinct
     * LocalizedStrings bound to the activity supplied at that moment.
     */
    public LocalizedStrings get() {
        return provideOnboardingResolver(this.module, this.activityProvider.get());
    }
}

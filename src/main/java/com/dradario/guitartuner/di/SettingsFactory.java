/*
 * Supplies a PermissionResolver by resolving a FragmentActivity and AppPreferences and passing
 * both to MainModule.providePermissionResolver; the static proxy throws on a null result. The same
 * PermissionResolver type is one of the three inputs AudioModule uses to build its
 * ChromaticPresenter2. Each get() resolves both inputs and calls the module again.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.permission.PermissionResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<PermissionResolver> {
    private final MainModule module;
    private final Provider<FragmentActivity> activityProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public SettingsFactory(MainModule module,
                           Provider<FragmentActivity> provider,
                           Provider<AppPreferences> provider2) {
        this.module = module;
        this.activityProvider = provider;
        this.preferencesProvider = provider2;
    }

    public static SettingsFactory create(MainModule module,
                                         Provider<FragmentActivity> provider,
                                         Provider<AppPreferences> provider2) {
        return new SettingsFactory(module, provider, provider2);
    }

    public static PermissionResolver proxyProvideSettings(MainModule module, FragmentActivity activity,
                                                          AppPreferences preferences) {

        // Each call gives the module the activity its provider returns at that moment, so the
        // resolver is tied to whichever activity that provider supplies.
        PermissionResolver permissionResolver = module.providePermissionResolver(activity, preferences);
        Preconditions.checkNotNull(permissionResolver, "Cannot return null from a non-@Nullable @Provides method");
        return permissionResolver;
    }

    @Override
    public PermissionResolver get() {
        return proxyProvideSettings(this.module, this.activityProvider.get(), this.preferencesProvider.get());
    }
}

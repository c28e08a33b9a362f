/*
 * Supplies a ScreenRouter by passing the FragmentActivity from its provider to
 * MainModule.provideScreenNavigator. get() resolves the activity on each call. The static method
 * holds the module call and the null check, and it can be used without a factory instance.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.navigation.ScreenRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideScreenNavigatorFactory implements Factory<ScreenRouter> {
    private final Provider<FragmentActivity> activityProvider;
    private final MainModule module;

    public ProvideScreenNavigatorFactory(MainModule module, Provider<FragmentActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ProvideScreenNavigatorFactory create(MainModule module, Provider<FragmentActivity> activityProvider) {
        return new ProvideScreenNavigatorFactory(module, activityProvider);
    }

    public static ScreenRouter provideScreenNavigator(MainModule instance, FragmentActivity activity) {
        ScreenRouter result = instance.provideScreenNavigator(activity);
        // A null router is refused with a NullPointerException rather than being injected.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public ScreenRouter get() {
        // The activity is looked up at call time, so the router is built from whichever activity
        // the provider returns then.
        return provideScreenNavigator(this.module, this.activityProvider.get());
    }
}

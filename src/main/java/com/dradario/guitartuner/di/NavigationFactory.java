/*
 * Supplies the MoreAppsActions binding. get() resolves the ScreenRouter provider and passes the
 * router, through the static helper, to NavigationModule.provideNavigation; the helper throws a
 * NullPointerException if the module returns null. With the module shown, each call yields a new
 * MoreAppsNavigator wrapping the router.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.crosspromo.MoreAppsActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationFactory implements Factory<MoreAppsActions> {
    private final NavigationModule module;

    /**
     * The router is resolved on every get(); MainModule binds ScreenRouter to a ScreenNavigator
     * over the current FragmentActivity.
     */
    private final Provider<ScreenRouter> screenNavigator;

    public NavigationFactory(NavigationModule module,
            Provider<ScreenRouter> screenNavigator) {
        this.module = module;
        this.screenNavigator = screenNavigator;
    }

    @Override
    public MoreAppsActions get() {
        return NavigationFactory.provideNavigation(module, screenNavigator.get());
    }

    public static NavigationFactory create(NavigationModule module,
            Provider<ScreenRouter> screenNavigator) {
        return new NavigationFactory(module, screenNavigator);
    }

    public static MoreAppsActions provideNavigation(NavigationModule instance,
            ScreenRouter screenNavigator) {
        // A null from the module becomes a NullPointerException with this message, because the
        // module method is not marked @Nullable.
        return Preconditions.checkNotNull(instance.provideNavigation(screenNavigator), "Cannot return null from a non-@Nullable @Provides method");
    }
}

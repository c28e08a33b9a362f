/*
 * Holds one unscoped binding: MoreAppsActions is met by a new MoreAppsNavigator built over
 * whatever ScreenRouter the graph supplies.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.crosspromo.MoreAppsActions;
import com.dradario.guitartuner.crosspromo.MoreAppsNavigator;

import dagger.Module;
import dagger.Provides;

@Module
public final class NavigationModule {
    @Provides
    public final MoreAppsActions provideNavigation(ScreenRouter screenNavigator) {
        return new MoreAppsNavigator(screenNavigator);
    }
}

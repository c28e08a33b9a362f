/*
 * Produces a Navigator by resolving a Fragment, an ActionListener, a PromoView and
 * TuningScreenEvents and handing them to NavigationModule2.provideScreenNavigator, which wraps
 * them in a new ScreenNavigator. Each get() resolves all four providers again, and because the
 * module always constructs a new ScreenNavigator, this class never returns the same Navigator
 * twice. TuningScreenEvents is also an input to the config presenter, so whether both share one
 * analytics object depends on how its provider is bound.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import app.analytics.TuningScreenEvents;

import com.dradario.guitartuner.navigation2.Navigator;
import com.dradario.guitartuner.platform.ActionListener;
import com.dradario.guitartuner.platform.PromoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenNavigatorFactory implements Factory<Navigator> {
  private final NavigationModule2 module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ActionListener> exitDialogResolverProvider;

  private final Provider<PromoView> tabCheckerProvider;

  private final Provider<TuningScreenEvents> navigationAnalyticsProvider;

  public ScreenNavigatorFactory(
      NavigationModule2 module,
      Provider<Fragment> fragmentProvider,
      Provider<ActionListener> exitDialogResolverProvider,
      Provider<PromoView> tabCheckerProvider,
      Provider<TuningScreenEvents> navigationAnalyticsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.exitDialogResolverProvider = exitDialogResolverProvider;
    this.tabCheckerProvider = tabCheckerProvider;
    this.navigationAnalyticsProvider = navigationAnalyticsProvider;
  }

  /**
   * The Fragment is fetched first and the analytics last; an exception from any provider aborts
   * the call before a ScreenNavigator is constructed.
   */
  @Override
  public Navigator get() {
    return provideScreenNavigator(
        module,
        fragmentProvider.get(),
        exitDialogResolverProvider.get(),
        tabCheckerProvider.get(),
        navigationAnalyticsProvider.get());
  }

  public static ScreenNavigatorFactory create(
      NavigationModule2 module,
      Provider<Fragment> fragmentProvider,
      Provider<ActionListener> exitDialogResolverProvider,
      Provider<PromoView> tabCheckerProvider,
      Provider<TuningScreenEvents> navigationAnalyticsProvider) {
    return new ScreenNavigatorFactory(
        module,
        fragmentProvider,
        exitDialogResolverProvider,
        tabCheckerProvider,
        navigationAnalyticsProvider);
  }

  /**
   * Static form for callers with the four values already resolved; a null from the module becomes
   * a NullPointerException.
   */
  public static Navigator provideScreenNavigator(
      NavigationModule2 module,
      Fragment fragment,
      ActionListener exitDialogResolver,
      PromoView tabChecker,
      TuningScreenEvents navigationAnalytics) {
    return Preconditions.checkNotNull(
        module.provideScreenNavigator(fragment, exitDialogResolver, tabChecker, navigationAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Assembles the PaywallPresenter from four resolved inputs: a SendChannel of ConfigEvent, a
 * Navigator, TuningScreenEvents and a TrialChecker. NavigationModule2.provideConfigPresenter wraps
 * them in a new MainPresenter, so the presenter receives the send side of whatever kotlinx
 * coroutine channel the channel provider supplies. Every get() resolves all four providers again,
 * and the presenter shares whichever channel, navigator and model objects those providers hand
 * out.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import app.analytics.TuningScreenEvents;

import com.dradario.guitartuner.config.event.ConfigEvent;
import com.dradario.guitartuner.navigation2.Navigator;
import com.dradario.guitartuner.paywall.PaywallPresenter;
import com.dradario.guitartuner.paywall.TrialChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.channels.SendChannel;

public final class ConfigPresenterFactory implements Factory<PaywallPresenter> {
  private final NavigationModule2 module;

  private final Provider<SendChannel<ConfigEvent>> configChannelProvider;

  private final Provider<Navigator> screenNavigatorProvider;

  private final Provider<TuningScreenEvents> navigationAnalyticsProvider;

  private final Provider<TrialChecker> modelProvider;

  public ConfigPresenterFactory(
      NavigationModule2 module,
      Provider<SendChannel<ConfigEvent>> configChannelProvider,
      Provider<Navigator> screenNavigatorProvider,
      Provider<TuningScreenEvents> navigationAnalyticsProvider,
      Provider<TrialChecker> modelProvider) {
    this.module = module;
    this.configChannelProvider = configChannelProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.navigationAnalyticsProvider = navigationAnalyticsProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Providers are read in the order channel, navigator, analytics, model; if any of them throws,
   * the later ones are not resolved and no presenter is built.
   */
  @Override
  public PaywallPresenter get() {
    return provideConfigPresenter(
        module,
        configChannelProvider.get(),
        screenNavigatorProvider.get(),
        navigationAnalyticsProvider.get(),
        modelProvider.get());
  }

  public static ConfigPresenterFactory create(
      NavigationModule2 module,
      Provider<SendChannel<ConfigEvent>> configChannelProvider,
      Provider<Navigator> screenNavigatorProvider,
      Provider<TuningScreenEvents> navigationAnalyticsProvider,
      Provider<TrialChecker> modelProvider) {
    return new ConfigPresenterFactory(
        module,
        configChannelProvider,
        screenNavigatorProvider,
        navigationAnalyticsProvider,
        modelProvider);
  }

  /**
   * Static entry for callers already holding the four values; a null module result is rejected
   * with NullPointerException.
   */
  public static PaywallPresenter provideConfigPresenter(
      NavigationModule2 module,
      SendChannel<ConfigEvent> configChannel,
      Navigator tunerScreenNavigator,
      TuningScreenEvents navigationAnalytics,
      TrialChecker model) {
    return Preconditions.checkNotNull(
        module.provideConfigPresenter(
            configChannel, tunerScreenNavigator, navigationAnalytics, model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

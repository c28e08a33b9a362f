/*
 * Assembles an AdvtManager from five inputs: the FragmentActivity, a SessionIdProvider, an
 * AdvtListener, a BannerAdvt<?> and an InterstitialAdvt, all passed to
 * AdvtModule.provideAdvtManager. ViewHostFactory and PresenterFactory produce the BannerAdvt<?>
 * and InterstitialAdvt types from the same AdvtModule and a FragmentActivity. ModelFactory
 * produces the SessionIdProvider type. Nothing is cached here, so every get() rebuilds the manager
 * from freshly resolved inputs.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;
import app.core.ads.api.AdvtManager;
import app.core.ads.api.BannerAdvt;
import app.core.ads.api.InterstitialAdvt;
import app.ads.core.SessionIdProvider;
import app.core.ads.api.AdvtListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlowRouterFactory implements Factory<AdvtManager> {
  private final AdvtModule screenModule;

  private final Provider<FragmentActivity> activity;

  /**
   * Despite its name, this supplies the SessionIdProvider, passed to the module as the second
   * argument after the activity.
   */
  private final Provider<SessionIdProvider> contentPresenter;

  /**
   * Despite its name, this supplies the AdvtListener, the third argument.
   */
  private final Provider<AdvtListener> navigator;

  /**
   * Supplies the banner object. The wildcard type lets any BannerAdvt parameterisation pass
   * through unchanged.
   */
  private final Provider<BannerAdvt<?>> viewHost;

  private final Provider<InterstitialAdvt> controller;

  public FlowRouterFactory(AdvtModule screenModule, Provider<FragmentActivity> activity,
      Provider<SessionIdProvider> contentPresenter, Provider<AdvtListener> navigator,
      Provider<BannerAdvt<?>> viewHost, Provider<InterstitialAdvt> controller) {
    this.screenModule = screenModule;
    this.activity = activity;
    this.contentPresenter = contentPresenter;
    this.navigator = navigator;
    this.viewHost = viewHost;
    this.controller = controller;
  }

  @Override
  public AdvtManager get() {
    // All five providers are resolved left to right before provideAdvtManager runs, and each get()
    // repeats this.
    return provideRouter(screenModule, activity.get(), contentPresenter.get(), navigator.get(), viewHost.get(), controller.get());
  }

  public static FlowRouterFactory create(AdvtModule screenModule,
      Provider<FragmentActivity> activity, Provider<SessionIdProvider> contentPresenter,
      Provider<AdvtListener> navigator, Provider<BannerAdvt<?>> viewHost,
      Provider<InterstitialAdvt> controller) {
    return new FlowRouterFactory(screenModule, activity, contentPresenter, navigator, viewHost, controller);
  }

  public static AdvtManager provideRouter(AdvtModule instance, FragmentActivity activity,
      SessionIdProvider contentPresenter, AdvtListener navigator, BannerAdvt<?> viewHost, InterstitialAdvt controller) {
    // Passes the five values in the order they were resolved. A null result throws a
    // NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideAdvtManager(activity, contentPresenter, navigator, viewHost, controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces an InterstitialAdvt by passing the current FragmentActivity to
 * AdvtModule.provideInterstitialAdvt. InterstitialAdvt is the type FlowRouterFactory takes as its
 * last input. Nothing is cached, so each get() calls the module with a freshly resolved activity.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;
import app.core.ads.api.InterstitialAdvt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<InterstitialAdvt> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activity;

  public PresenterFactory(AdvtModule module, Provider<FragmentActivity> activity) {
    this.module = module;
    this.activity = activity;
  }

  @Override
  public InterstitialAdvt get() {
    return providePresenter(module, activity.get());
  }

  public static PresenterFactory create(AdvtModule module, Provider<FragmentActivity> activity) {
    return new PresenterFactory(module, activity);
  }

  /**
   * Returns the module's object unchanged, or throws a NullPointerException with the message when
   * it is null.
   */
  public static InterstitialAdvt providePresenter(AdvtModule instance, FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideInterstitialAdvt(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}

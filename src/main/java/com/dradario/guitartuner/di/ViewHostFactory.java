/*
 * Creates a BannerAdvt<?> from the current FragmentActivity via AdvtModule.provideBannerAdvt.
 * ViewFactory consumes this type to obtain a View, and FlowRouterFactory consumes it to build an
 * AdvtManager. Each of those get() calls can reach this module method again unless a scope shares
 * one banner.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;
import app.core.ads.api.BannerAdvt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewHostFactory implements Factory<BannerAdvt<?>> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activity;

  public ViewHostFactory(AdvtModule module, Provider<FragmentActivity> activity) {
    this.module = module;
    this.activity = activity;
  }

  @Override
  public BannerAdvt<?> get() {
    return provideViewHost(module, activity.get());
  }

  public static ViewHostFactory create(AdvtModule module, Provider<FragmentActivity> activity) {
    return new ViewHostFactory(module, activity);
  }

  /**
   * Returns the module's banner unchanged, and reports a null result as a NullPointerException
   * with the message.
   */
  public static BannerAdvt<?> provideViewHost(AdvtModule instance, FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideBannerAdvt(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}

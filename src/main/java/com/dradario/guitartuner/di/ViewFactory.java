/*
 * Turns a BannerAdvt<?> into an Android View through AdvtModule.provideBannerView. The banner
 * comes from the viewHost provider, whose type ViewHostFactory produces from a FragmentActivity.
 * Each get() resolves the banner and asks the module again.
 */
package com.dradario.guitartuner.di;

import android.view.View;
import app.core.ads.api.BannerAdvt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewFactory implements Factory<View> {
  private final AdvtModule module;

  private final Provider<BannerAdvt<?>> viewHost;

  public ViewFactory(AdvtModule module, Provider<BannerAdvt<?>> viewHost) {
    this.module = module;
    this.viewHost = viewHost;
  }

  @Override
  public View get() {
    return provideView(module, viewHost.get());
  }

  public static ViewFactory create(AdvtModule module, Provider<BannerAdvt<?>> viewHost) {
    return new ViewFactory(module, viewHost);
  }

  /**
   * Throws a NullPointerException with the message if the module returns no View.
   */
  public static View provideView(AdvtModule instance, BannerAdvt<?> viewHost) {
    return Preconditions.checkNotNull(instance.provideBannerView(viewHost), "Cannot return null from a non-@Nullable @Provides method");
  }
}

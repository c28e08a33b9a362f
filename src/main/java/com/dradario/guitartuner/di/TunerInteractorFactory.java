/*
 * Supplies a PurchaseView by resolving six collaborators (a PurchaseResolver, a PurchaseModel, a
 * ScreenRouter, a PurchaseAnalyst, a PromoFinisher and a ReadinessGate) and passing them to
 * PurchaseModule.providePurchaseScreenModel. Each get() resolves all six providers again before
 * calling the module, so any sharing between calls comes from the providers or the module, not
 * from this class. The module's result is checked, and a null becomes a NullPointerException.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import app.core.analytics.purchase.PurchaseAnalyst;

import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.purchase2.PurchaseModel;
import com.dradario.guitartuner.purchase2.PurchaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TunerInteractorFactory implements Factory<PurchaseView> {
  private final PurchaseModule module;

  /**
   * Holds the PurchaseResolver, which is passed first to the module.
   */
  private final Provider<PurchaseResolver> soundSourceProvider;

  private final Provider<PurchaseModel> modelProvider;

  private final Provider<ScreenRouter> routerProvider;

  private final Provider<PurchaseAnalyst> trackerProvider;

  private final Provider<PromoFinisher> configProvider;

  /**
   * Holds the ReadinessGate, which is passed last to the module.
   */
  private final Provider<ReadinessGate> soundResolverProvider;

  public TunerInteractorFactory(
      PurchaseModule module,
      Provider<PurchaseResolver> soundSourceProvider,
      Provider<PurchaseModel> modelProvider,
      Provider<ScreenRouter> routerProvider,
      Provider<PurchaseAnalyst> trackerProvider,
      Provider<PromoFinisher> configProvider,
      Provider<ReadinessGate> soundResolverProvider) {
    this.module = module;
    this.soundSourceProvider = soundSourceProvider;
    this.modelProvider = modelProvider;
    this.routerProvider = routerProvider;
    this.trackerProvider = trackerProvider;
    this.configProvider = configProvider;
    this.soundResolverProvider = soundResolverProvider;
  }

  /**
   * Providers are read in constructor order, which matches the module's parameter order; a failure
   * in any one of them stops the call before the module runs.
   */
  @Override
  public PurchaseView get() {
    return provideTunerInteractor(
        module,
        soundSourceProvider.get(),
        modelProvider.get(),
        routerProvider.get(),
        trackerProvider.get(),
        configProvider.get(),
        soundResolverProvider.get());
  }

  public static TunerInteractorFactory create(
      PurchaseModule module,
      Provider<PurchaseResolver> soundSourceProvider,
      Provider<PurchaseModel> modelProvider,
      Provider<ScreenRouter> routerProvider,
      Provider<PurchaseAnalyst> trackerProvider,
      Provider<PromoFinisher> configProvider,
      Provider<ReadinessGate> soundResolverProvider) {
    return new TunerInteractorFactory(
        module,
        soundSourceProvider,
        modelProvider,
        routerProvider,
        trackerProvider,
        configProvider,
        soundResolverProvider);
  }

  /**
   * Static form for callers already holding all six values; a null from providePurchaseScreenModel
   * becomes a NullPointerException with the fixed message.
   */
  public static PurchaseView provideTunerInteractor(
      PurchaseModule module,
      PurchaseResolver soundSource,
      PurchaseModel model,
      ScreenRouter router,
      PurchaseAnalyst tracker,
      PromoFinisher config,
      ReadinessGate soundResolver) {
    return Preconditions.checkNotNull(
        module.providePurchaseScreenModel(soundSource, model, router, tracker, config, soundResolver),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

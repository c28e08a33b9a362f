/*
 * Builds the TunerPresenter by resolving a SoundPlayer, a TunerEngine, a PermissionResolver and
 * AutoModeEvents and passing them to AudioModule2.provideTunerViewModel, which constructs a
 * TunerPresenter2. The TunerEngine and AutoModeEvents inputs are the types that
 * AudioDetectorFactory2 and TunerAnalyticsFactory produce, and each of those builds a new object
 * per call. If those two factories back its providers directly, every presenter gets its own
 * engine and analytics.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import app.analytics.AutoModeEvents;

import com.dradario.guitartuner.audio.TunerEngine;
import com.dradario.guitartuner.platform.SoundPlayer;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.ui.tuner.TunerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TunerViewModelFactory implements Factory<TunerPresenter> {
  private final AudioModule2 module;

  private final Provider<SoundPlayer> soundResolverProvider;

  private final Provider<TunerEngine> audioDetectorProvider;

  private final Provider<PermissionResolver> permissionResolverProvider;

  private final Provider<AutoModeEvents> tunerAnalyticsProvider;

  public TunerViewModelFactory(
      AudioModule2 module,
      Provider<SoundPlayer> soundResolverProvider,
      Provider<TunerEngine> audioDetectorProvider,
      Provider<PermissionResolver> permissionResolverProvider,
      Provider<AutoModeEvents> tunerAnalyticsProvider) {
    this.module = module;
    this.soundResolverProvider = soundResolverProvider;
    this.audioDetectorProvider = audioDetectorProvider;
    this.permissionResolverProvider = permissionResolverProvider;
    this.tunerAnalyticsProvider = tunerAnalyticsProvider;
  }

  /**
   * The sound player is resolved first and the analytics last; an exception from any provider
   * stops the call before a presenter is built.
   */
  @Override
  public TunerPresenter get() {
    return provideTunerViewModel(
        module,
        soundResolverProvider.get(),
        audioDetectorProvider.get(),
        permissionResolverProvider.get(),
        tunerAnalyticsProvider.get());
  }

  public static TunerViewModelFactory create(
      AudioModule2 module,
      Provider<SoundPlayer> soundResolverProvider,
      Provider<TunerEngine> audioDetectorProvider,
      Provider<PermissionResolver> permissionResolverProvider,
      Provider<AutoModeEvents> tunerAnalyticsProvider) {
    return new TunerViewModelFactory(
        module,
        soundResolverProvider,
        audioDetectorProvider,
        permissionResolverProvider,
        tunerAnalyticsProvider);
  }

  /**
   * Static path for callers with the four values already resolved; a null module result becomes a
   * NullPointerException with the fixed message.
   */
  public static TunerPresenter provideTunerViewModel(
      AudioModule2 module,
      SoundPlayer soundResolver,
      TunerEngine audioDetector,
      PermissionResolver permissionResolver,
      AutoModeEvents tunerAnalytics) {
    return Preconditions.checkNotNull(
        module.provideTunerViewModel(
            soundResolver, audioDetector, permissionResolver, tunerAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

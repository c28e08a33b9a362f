/*
 * Feeds a TonePlayer, a SoundPlayer and ForkScreenEvents into ForkModule.provideAudioModel to
 * obtain a ReferenceTonePresenter. ForkAnalyticsFactory produces the ForkScreenEvents type from an
 * Analyst, so one get() here can cause that wrapper to be built as well.
 */
package com.dradario.guitartuner.di;

import app.analytics.ForkScreenEvents;
import com.dradario.guitartuner.audio.TonePlayer;
import com.dradario.guitartuner.platform.SoundPlayer;
import com.dradario.guitartuner.referencetone.ReferenceTonePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ReferenceTonePresenter through ForkModule.provideAudioModel, which builds a new ReferenceTonePresenterImpl on
 * every call.
 */
public final class ForkModelFactory implements Factory<ReferenceTonePresenter> {
  private final ForkModule forkModule;

  /**
   * Supplies the TonePlayer, passed first to the presenter's constructor.
   */
  private final Provider<TonePlayer> audioGenerator;

  /**
   * Supplies the SoundPlayer, passed second.
   */
  private final Provider<SoundPlayer> soundResolver;

  private final Provider<ForkScreenEvents> forkAnalytics;

  public ForkModelFactory(ForkModule forkModule, Provider<TonePlayer> audioGenerator,
      Provider<SoundPlayer> soundResolver,
      Provider<ForkScreenEvents> forkAnalytics) {
    this.forkModule = forkModule;
    this.audioGenerator = audioGenerator;
    this.soundResolver = soundResolver;
    this.forkAnalytics = forkAnalytics;
  }

  @Override
  public ReferenceTonePresenter get() {
    // Providers are resolved in field order on each call. With ForkModule, each call produces a
    // separate presenter holding whatever the providers return at that moment.
    return provideForkModel(forkModule, audioGenerator.get(), soundResolver.get(), forkAnalytics.get());
  }

  public static ForkModelFactory create(ForkModule forkModule,
      Provider<TonePlayer> audioGenerator, Provider<SoundPlayer> soundResolver,
      Provider<ForkScreenEvents> forkAnalytics) {
    return new ForkModelFactory(forkModule, audioGenerator, soundResolver, forkAnalytics);
  }

  public static ReferenceTonePresenter provideForkModel(ForkModule instance, TonePlayer audioGenerator,
      SoundPlayer soundResolver, ForkScreenEvents forkAnalytics) {
    // ForkModule.provideAudioModel returns a constructor result, so this check passes whenever
    // that call completes.
    return Preconditions.checkNotNull(instance.provideAudioModel(audioGenerator, soundResolver, forkAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}

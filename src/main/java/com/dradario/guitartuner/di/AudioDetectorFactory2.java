/*
 * Supplies the TunerEngine by resolving an AudioFactory and an AudioConfigProvider and passing
 * both to AudioModule2.provideAudioDetector, which constructs a PitchTracker from them. Each get()
 * resolves both providers again, and the module builds a new PitchTracker on every call, so this
 * class on its own never hands out the same engine twice.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.TunerEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioDetectorFactory2 implements Factory<TunerEngine> {
  private final AudioModule2 module;

  private final Provider<AudioFactory> audioInputProvider;

  private final Provider<AudioConfigProvider> audioConfigResolverProvider;

  public AudioDetectorFactory2(
      AudioModule2 module,
      Provider<AudioFactory> audioInputProvider,
      Provider<AudioConfigProvider> audioConfigResolverProvider) {
    this.module = module;
    this.audioInputProvider = audioInputProvider;
    this.audioConfigResolverProvider = audioConfigResolverProvider;
  }

  /**
   * The audio input is fetched before the config provider, and the module receives them in that
   * same order.
   */
  @Override
  public TunerEngine get() {
    return provideAudioDetector(
        module, audioInputProvider.get(), audioConfigResolverProvider.get());
  }

  public static AudioDetectorFactory2 create(
      AudioModule2 module,
      Provider<AudioFactory> audioInputProvider,
      Provider<AudioConfigProvider> audioConfigResolverProvider) {
    return new AudioDetectorFactory2(module, audioInputProvider, audioConfigResolverProvider);
  }

  /**
   * Static form for callers that already hold both values; a null from the module becomes a
   * NullPointerException with the fixed message.
   */
  public static TunerEngine provideAudioDetector(
      AudioModule2 module, AudioFactory audio, AudioConfigProvider audioConfigProvider) {
    return Preconditions.checkNotNull(
        module.provideAudioDetector(audio, audioConfigProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

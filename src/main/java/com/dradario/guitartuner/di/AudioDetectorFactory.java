/*
 * Supplies a DetectedNoteSource. get() resolves an AudioFactory and an AudioConfigProvider, and
 * the static proxy calls AudioModule.provideAudioDetector, which builds a new PitchDetector from
 * them, then rejects a null result. Because the module constructs a new detector on every call,
 * each get() on this factory yields a separate PitchDetector instance.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.DetectedNoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioDetectorFactory implements Factory<DetectedNoteSource> {
    private final AudioModule module;
    private final Provider<AudioFactory> audioProvider;
    /**
     * Holds the AudioConfigProvider source; its value reaches the module as the
     * audioConfigResolver argument.
     */
    private final Provider<AudioConfigProvider> audioConfigProvider;

    public AudioDetectorFactory(AudioModule module, Provider<AudioFactory> audio, Provider<AudioConfigProvider> audioConfig) {
        this.module = module;
        this.audioProvider = audio;
        this.audioConfigProvider = audioConfig;
    }

    public static AudioDetectorFactory create(AudioModule module,
                                              Provider<AudioFactory> provider,
                                              Provider<AudioConfigProvider> provider2) {

        return new AudioDetectorFactory(module, provider, provider2);
    }

    public static DetectedNoteSource proxyProvideAudioDetector(AudioModule module,
                                                               AudioFactory audio,
                                                               AudioConfigProvider audioConfigResolver) {
        DetectedNoteSource audioDetector = module.provideAudioDetector(audio, audioConfigResolver);
        Preconditions.checkNotNull(audioDetector, "Cannot return null from a non-@Nullable @Provides method");
        return audioDetector;
    }

    @Override
    public DetectedNoteSource get() {
        // The AudioFactory is resolved before the AudioConfigProvider, following Java's
        // left-to-right argument evaluation.
        return proxyProvideAudioDetector(module, this.audioProvider.get(), this.audioConfigProvider.get());
    }

}

/*
 * Supplies an AudioFactory from MainModule.provideAudio, which needs no inputs, so this factory
 * holds only the module. get() calls the module on every invocation through the static method,
 * which rejects a null result.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.audio.AudioFactory;

import dagger.internal.Factory;

public final class ProvideSettingsFactory implements Factory<AudioFactory> {
    private final MainModule module;

    public ProvideSettingsFactory(MainModule module) {
        this.module = module;
    }

    public static ProvideSettingsFactory create(MainModule module) {
        return new ProvideSettingsFactory(module);
    }

    public static AudioFactory provideSettings(MainModule instance) {
        AudioFactory result = instance.provideAudio();
        // A null AudioFactory becomes a NullPointerException with this message instead of being
        // injected.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public AudioFactory get() {
        return provideSettings(this.module);
    }
}

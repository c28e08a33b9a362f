/*
 * Supplies a TonePlayer built by MainModule.provideAudioSession from an AudioFactory and an
 * AudioConfigProvider. These are the types that ProvideSettingsFactory and ProvideSession2Factory
 * supply. get() resolves both on each call, and the static method does the module call and the
 * null check.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.TonePlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideSessionManagerFactory implements Factory<TonePlayer> {
    private final MainModule module;
    private final Provider<AudioConfigProvider> session2Provider;
    private final Provider<AudioFactory> settingsProvider;

    /**
     * Takes the AudioFactory provider before the AudioConfigProvider one, matching the module
     * method's parameter order.
     */
    public ProvideSessionManagerFactory(MainModule module, Provider<AudioFactory> settingsProvider, Provider<AudioConfigProvider> session2Provider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.session2Provider = session2Provider;
    }

    public static ProvideSessionManagerFactory create(MainModule module, Provider<AudioFactory> settingsProvider, Provider<AudioConfigProvider> session2Provider) {
        return new ProvideSessionManagerFactory(module, settingsProvider, session2Provider);
    }

    public static TonePlayer provideSessionManager(MainModule instance, AudioFactory settings, AudioConfigProvider session2) {
        TonePlayer result = instance.provideAudioSession(settings, session2);
        if (result == null) {
            // Refuses a null player with a NullPointerException rather than injecting it.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public TonePlayer get() {
        // The AudioFactory is resolved before the AudioConfigProvider; if the first provider
        // throws, the second is never called.
        return provideSessionManager(this.module, this.settingsProvider.get(), this.session2Provider.get());
    }
}

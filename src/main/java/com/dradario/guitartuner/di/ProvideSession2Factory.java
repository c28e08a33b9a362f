/*
 * Supplies an AudioConfigProvider by passing a PermissionResolver from its provider to
 * MainModule.provideAudioConfig. get() resolves the resolver on every call. The static method does
 * the module call and rejects null. ProvideSessionManagerFactory consumes this same type.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.permission.PermissionResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideSession2Factory implements Factory<AudioConfigProvider> {
    private final MainModule module;
    private final Provider<PermissionResolver> provider;

    public ProvideSession2Factory(MainModule module, Provider<PermissionResolver> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideSession2Factory create(MainModule module, Provider<PermissionResolver> provider) {
        return new ProvideSession2Factory(module, provider);
    }

    public static AudioConfigProvider provideSession2(MainModule instance, PermissionResolver resolver) {
        AudioConfigProvider result = instance.provideAudioConfig(resolver);
        // A null config provider becomes a NullPointerException with this message instead of being
        // injected.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public AudioConfigProvider get() {
        // Nothing is stored; each call asks the provider and the module again.
        return provideSession2(this.module, this.provider.get());
    }
}

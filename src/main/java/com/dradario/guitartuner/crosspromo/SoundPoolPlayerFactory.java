/*
 * Builds SoundPoolPlayer instances for dependency injection. get takes an Application from the
 * provider on each call and constructs a new player through newInstance, so no player is shared
 * between calls. create and newInstance are static entry points to the same construction.
 */
package com.dradario.guitartuner.crosspromo;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundPoolPlayerFactory implements Factory<SoundPoolPlayer> {
    private final Provider<Application> applicationProvider;

    public SoundPoolPlayerFactory(final Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static SoundPoolPlayerFactory create(final Provider<Application> provider) {
        return new SoundPoolPlayerFactory(provider);
    }

    public static SoundPoolPlayer newInstance(final Application application) {
        return new SoundPoolPlayer(application);
    }

    @Override
    public SoundPoolPlayer get() {
        return newInstance(this.applicationProvider.get());
    }
}

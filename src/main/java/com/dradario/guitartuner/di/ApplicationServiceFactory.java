/*
 * Supplies the AudioDataSource binding by calling ServicesModule.provideSpecialStorage with the
 * Application taken from its provider. get() resolves the application on every call and passes it
 * through provideApplicationService, which rejects a null result.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitartuner.platform.AudioDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<AudioDataSource> {
    /**
     * The module instance is kept because provideSpecialStorage is an instance method and must be
     * called on it.
     */
    private final ServicesModule module;

    private final Provider<Application> applicationProvider;

    public ApplicationServiceFactory(ServicesModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AudioDataSource get() {
        return ApplicationServiceFactory.provideApplicationService(module, applicationProvider.get());
    }

    public static ApplicationServiceFactory create(ServicesModule module,
            Provider<Application> applicationProvider) {
        return new ApplicationServiceFactory(module, applicationProvider);
    }

    public static AudioDataSource provideApplicationService(ServicesModule instance,
            Application application) {
        // provideSpecialStorage is not marked @Nullable, so a null from it is turned into a
        // NullPointerException with this message here rather than surfacing later in a consumer.
        // In the module shown, it returns a new AssetDataSource.
        return Preconditions.checkNotNull(instance.provideSpecialStorage(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}

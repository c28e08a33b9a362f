/*
 * Supplies a UserSessionManager by resolving the Application and calling
 * ServicesModule.provideUserSessionManager. The same UserSessionManager type is one of the inputs
 * of AnalyticsFactory. Each get() resolves the Application and calls the module again, and the
 * static proxy throws on a null result.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import app.user.session.UserSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloaderFactory implements Factory<UserSessionManager> {
    private final ServicesModule module;
    private final Provider<Application> applicationProvider;

    public DownloaderFactory(ServicesModule module, Provider<Application> provider) {
        this.module = module;
        this.applicationProvider = provider;
    }

    public static DownloaderFactory create(ServicesModule module, Provider<Application> provider) {
        return new DownloaderFactory(module, provider);
    }

    public static UserSessionManager proxyProvideDownloader(ServicesModule module, Application app) {
        UserSessionManager userSessionManager = module.provideUserSessionManager(app);
        // A NullPointerException with this message takes the place of a null return.
        Preconditions.checkNotNull(userSessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return userSessionManager;
    }


    @Override
    public UserSessionManager get() {
        return proxyProvideDownloader(
                module,
                this.applicationProvider.get()
        );
    }
}

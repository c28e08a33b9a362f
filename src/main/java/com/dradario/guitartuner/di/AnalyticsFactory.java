/*
 * Supplies an AnalystExtension. get() pulls the Application, CommonEventLogger and
 * UserSessionManager from their providers in that order and passes them with the ServicesModule to
 * provideAnalyticsSession. The constructor and create() only keep references, so nothing is
 * resolved until get(), and every get() resolves all three again. The static proxy holds the null
 * check shared by get() and direct callers.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import app.analytics.AnalystExtension;
import app.analytics.tracking.events.CommonEventLogger;
import app.user.session.UserSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<AnalystExtension> {
    private final ServicesModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Holds the CommonEventLogger provider. Its position as the second provider argument of
     * create() and the constructor is what ties it to the eventTracker parameter.
     */
    private final Provider<CommonEventLogger> eventTrackerProvider;
    private final Provider<UserSessionManager> sessionProvider;

    public AnalyticsFactory(ServicesModule module,
                            Provider<Application> provider,
                            Provider<CommonEventLogger> provider2,
                            Provider<UserSessionManager> provider3) {

        this.module = module;
        this.applicationProvider = provider;
        this.eventTrackerProvider = provider2;
        this.sessionProvider = provider3;
    }

    public static AnalyticsFactory create(ServicesModule module,
                                          Provider<Application> provider,
                                          Provider<CommonEventLogger> provider2,
                                          Provider<UserSessionManager> provider3) {
        return new AnalyticsFactory(module, provider, provider2, provider3);
    }

    public static AnalystExtension proxyProvideAnalytics(ServicesModule module,
                                                         Application application,
                                                         CommonEventLogger eventTracker,
                                                         UserSessionManager session) {
        AnalystExtension analystExtension = module.provideAnalyticsSession(application, eventTracker, session);
        // The module's result is rejected when null, with a NullPointerException carrying this
        // message, so get() either returns a non-null value or throws.
        Preconditions.checkNotNull(analystExtension, "Cannot return null from a non-@Nullable @Provides method");
        return analystExtension;
    }


    @Override
    public AnalystExtension get() {
        return proxyProvideAnalytics(
                module,
                this.applicationProvider.get(),
                this.eventTrackerProvider.get(),
                this.sessionProvider.get()
        );
    }
}

package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.TunerPreferences;
import com.dradario.guitartuner.feature.AnalyticsEventTracker;
import com.dradario.guitartuner.platform.AndroidNetworkInfoResolver;
import com.dradario.guitartuner.platform.AnalyticsReporter;
import com.dradario.guitartuner.platform.AssetDataSource;
import com.dradario.guitartuner.platform.AudioDataSource;
import com.dradario.guitartuner.platform.PremiumStatus;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.platform.SoundEffectPlayer;
import com.dradario.guitartuner.platform.SoundPlayer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ServicesModule {
    @Provides
    @Singleton
    public final AudioDataSource provideSpecialStorage(Application application) {
        return new AssetDataSource(application);
    }

    @Provides
    @Singleton
    public final h.d.c.t.e.b provideCommonEventLogger(h.d.c.j_2 analyst) {
        return new h.d.c.t.e.a(analyst);
    }

    /**
     * The premium status is read once, when this singleton is created. Later changes to it do not
     * reach the analyst built here.
     */
    @Provides
    @Singleton
    public final h.d.c.z.c provideAnalytics(Application application, PremiumStatus consentAnalyticsResolver, AnalyticsEventTracker promoOnEventListenerAnalyst) {
        boolean isBuyer = consentAnalyticsResolver.isPremium();

        h.d.c.y.a.a_2.a_3 environment = h.d.c.y.a.a_2.a_3.b;

        String appId = application.getString(R.string.appmetrics_app_id_prod);

        h.d.c.r.b appMetricsParams = new h.d.c.r.b(appId);
        h.d.c.s.b appsFlyerParams = new h.d.c.s.b(
                application.getString(R.string.appsflyer_app_id), null, null, 6, null);
        h.d.c.y.c inhouseAnalystParams = new h.d.c.y.c(application.getString(R.string.dradario_analytics_id), environment);

        h.d.c.t.a analystParams = new h.d.c.t.a(
                application,
                isBuyer,
                appMetricsParams,
                appsFlyerParams,
                inhouseAnalystParams
        );

        // The builder receives three registrations in order: the combined params, the event
        // tracker, and then a wrapper over analystParams.e().
        h.d.c.a builder = new h.d.c.a();
        builder.b(analystParams);
        builder.b(promoOnEventListenerAnalyst);
        builder.b(new h.d.c.z.k.a(analystParams.e()));
        h.d.c.j_2 analyst = builder.a();
        analyst.o(false);
        return new h.d.c.z.g_2(application, analyst);
    }

    @Provides
    @Singleton
    public final com.dradario.inapplibrary.x.a providePurchaseAnalyst(h.d.c.z.c purchaseAnalyst) {
        h.d.c.z.l.a purchaseLogger = new h.d.c.z.l.a(new h.d.c.z.m.a(purchaseAnalyst));
        return new h.d.c.x.a.a(purchaseLogger);
    }

    @Provides
    @Singleton
    public final h.d.q.b billing(Application application) {
        return new h.d.q.b(application, null, 2, null);
    }

    @Provides
    @Singleton
    public final ReadinessGate provideSettings(Application application) {
        return new AndroidNetworkInfoResolver(application);
    }

    @Provides
    @Singleton
    public final AppPreferences providePreferences(Application application) {
        return new TunerPreferences(application);
    }

    @Provides
    @Singleton
    public final SoundPlayer provideFeatureFlags(Application application) {
        return new SoundEffectPlayer(application);
    }

    /**
     * The reporter is started before it is returned. Tracking therefore begins as soon as the
     * binding is first created, not on its first use.
     */
    @Provides
    @Singleton
    public final h.d.c.q provideAnalyticsSession(Application application, h.d.c.t.e.b commonEventLogger, h.d.t.c.d userSessionManager) {
        h.d.c.t.f.a sessionAnalytics = new h.d.c.t.f.a(commonEventLogger, userSessionManager);
        AnalyticsReporter reporter = new AnalyticsReporter(application, sessionAnalytics);
        reporter.start();
        return reporter;
    }

    @Provides
    @Singleton
    public final h.d.t.c.d provideUserSessionManager(Application application) {
        return new h.d.t.c.d(application, 0L, h.d.t.d.b.b_2.a, 2, null);
    }
}

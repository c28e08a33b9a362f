/*
 * Provides application-wide services, each marked @Singleton, so a component with that scope
 * builds and caches one instance of each. Most bindings need only the Application. The analytics
 * chain links several of them: provideAnalytics builds the PurchaseAnalyst, providePurchaseAnalyst
 * wraps that into the PurchaseListener, and provideAnalyticsSession returns the CommonEventLogger,
 * which itself wraps the Analyst binding.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.TunerPreferences;
import com.dradario.guitartuner.feature.AnalyticsEventTracker;
import com.dradario.guitartuner.platform.AndroidNetworkInfoResolver;
import com.dradario.guitartuner.platform.AssetDataSource;
import com.dradario.guitartuner.platform.AudioDataSource;
import com.dradario.guitartuner.platform.PremiumStatus;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.platform.SoundEffectPlayer;
import com.dradario.guitartuner.platform.SoundPlayer;

import analytics.inhouse.InhouseAnalyst;
import analytics.inhouse.InhouseAnalystParams;
import app.analytics.Analyst;
import app.analytics.AnalystBuilder;
import app.analytics.AnalystParams;
import app.analytics.AppMetricsParams;
import app.analytics.AppsFlyerParams;
import app.analytics.AnalystExtension;
import app.analytics.bridge.AnalystBridge;
import app.analytics.core.inapp.logging.InappLogger;
import app.analytics.core.inapp.logging.UserIdInappLogger;
import app.analytics.tracking.events.CommonEventLogger;
import app.core.analytics.purchase.AppAnalyst;
import app.core.analytics.purchase.PurchaseAnalyst;
import app.user.session.UserSessionManager;
import com.dradario.inapplibrary.x.PurchaseListener;
import com.dradario.multisubscription.MultisubscriptionManager;
import com.dradario.id.android.DradarioIdManager;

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
    public final CommonEventLogger provideCommonEventLogger(Analyst analyst) {
        return new CommonEventLogger(analyst);
    }

    @Provides
    @Singleton
    public final PurchaseAnalyst provideAnalytics(Application application, PremiumStatus consentAnalyticsResolver, AnalyticsEventTracker promoOnEventListenerAnalyst) {
        // The premium flag is read once, when this singleton is built; the boolean is copied into
        // AnalystParams, so a later change in PremiumStatus does not reach the analyst built here.
        boolean isBuyer = consentAnalyticsResolver.isPremium();

        InhouseAnalyst.Environment environment = InhouseAnalyst.Environment.DefaultEnvironment.INSTANCE;

        // The three ids come from string resources, so changing them means editing resources, not
        // this code.
        String appId = application.getString(R.string.appmetrics_app_id_prod);

        AppMetricsParams appMetricsParams = new AppMetricsParams(appId);
        AppsFlyerParams appsFlyerParams = new AppsFlyerParams(
                application.getString(R.string.appsflyer_app_id));
        InhouseAnalystParams inhouseAnalystParams = new InhouseAnalystParams(application.getString(R.string.dradario_analytics_id), environment);

        AnalystParams analystParams = new AnalystParams(
                application,
                isBuyer,
                appMetricsParams,
                appsFlyerParams,
                inhouseAnalystParams
        );

        // The builder receives two registrations in order: the combined params (which feed every
        // tracker) and the event tracker.
        AnalystBuilder builder = new AnalystBuilder();
        builder.addAnalyst(analystParams);
        builder.addAnalyst(promoOnEventListenerAnalyst);
        Analyst analyst = builder.build();
        // Debug output is switched off before the analyst is wrapped, so AppAnalyst receives it
        // already configured.
        analyst.setDebugEnabled(false);
        // This AppAnalyst is the PurchaseAnalyst singleton that providePurchaseAnalyst receives.
        return new AppAnalyst(application, analyst);
    }

    @Provides
    @Singleton
    public final PurchaseListener providePurchaseAnalyst(PurchaseAnalyst purchaseAnalyst) {
        // The purchase analyst is adapted by AnalystBridge, wrapped in an InappLogger, then
        // wrapped again in UserIdInappLogger; that outer object is what PurchaseListener consumers
        // receive.
        InappLogger purchaseLogger = new InappLogger(new AnalystBridge(purchaseAnalyst));
        return new UserIdInappLogger(purchaseLogger);
    }

    @Provides
    @Singleton
    public final MultisubscriptionManager billing(Application application) {
        // The id is passed as a lambda, so the id manager is read each time the subscription
        // manager invokes it, not once when this singleton is built.
        return new MultisubscriptionManager(application, () -> DradarioIdManager.INSTANCE.getId(),
                application.getString(R.string.multisubscription_url));
    }

    @Provides
    @Singleton
    public final ReadinessGate provideSettings(Application application) {
        // Dagger binds by return type, so consumers receive this object as a ReadinessGate
        // whatever the method is called.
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
        // As with provideSettings, the return type SoundPlayer decides what this binding
        // satisfies, not the method name.
        return new SoundEffectPlayer(application);
    }

    @Provides
    @Singleton
    public final AnalystExtension provideAnalyticsSession(Application application, CommonEventLogger commonEventLogger, UserSessionManager userSessionManager) {
        // The common event logger is the app's analyst extension; the session count lives in the
        // user session manager.
        return commonEventLogger;
    }

    @Provides
    @Singleton
    public final UserSessionManager provideUserSessionManager(Application application) {
        // There is one session manager per scoped component, shared by every consumer, including
        // provideAnalyticsSession.
        return new UserSessionManager(application);
    }
}

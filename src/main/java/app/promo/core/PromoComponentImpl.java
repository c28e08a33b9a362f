/*
 * Assembles the core dependency set from the constructor arguments and creates the storage, config
 * and feature pieces itself. The constructor opens one private SharedPreferences file, wraps it in
 * SharedState, and gives that state's string and long preferences to PromoStorageImpl.
 * PromoConfigImpl and PromoFeaturesImpl are built from the context. The feature provider is the
 * one passed in, or, when that was null, a DefaultFeatureProvider built on first use from the
 * shared state's feature state.
 */
package app.promo.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.promo.sdk.analytics.AnalyticsSender;
import app.promo.sdk.billing.BillingController;
import app.promo.sdk.config.model.ConfigSource;
import app.promo.sdk.config.model.Orientation;
import app.promo.sdk.feature.data.PromoFeatures;
import app.promo.sdk.feature.data.PromoFeaturesImpl;
import app.promo.sdk.feature.state.SharedState;
import app.promo.sdk.lifecycle.ActivityState;
import app.config.logging.AppLogger;
import app.promo.sdk.modules.user.UserProperties;
import app.promo.sdk.provider.DefaultFeatureProvider;
import app.promo.sdk.provider.FeatureProvider;
import app.promo.sdk.provider.PromoConfig;
import app.promo.sdk.provider.PromoConfigImpl;
import app.promo.sdk.provider.PromoStorage;
import app.promo.sdk.provider.PromoStorageImpl;

import com.dradario.promo.crosspromo.AdTracker;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PromoComponentImpl implements PromoComponent {

    private final Observable<ActivityState> activityStateProvider;
    private final Context context;
    private final AnalyticsSender analyticsSender;
    private final PromoStorage promoStorage;
    private final AppLogger logger;
    private final PromoConfig promoConfig;
    private final Orientation promoOrientation;
    private final BillingController billingController;
    private final UserProperties userProperties;
    private final AdTracker crossPromo;
    private final FeatureProvider featureProvider;
    /**
     * Kotlin's default lazy is synchronized, so the default provider is created at most once, even
     * across threads.
     */
    private final Lazy featuresLazy;
    private final PromoFeatures promoFeatures;

    private final SharedState sharedState;

    public PromoComponentImpl(
            ConfigSource configProvider,
            Observable<ActivityState> activityStateProvider,
            Context context,
            AnalyticsSender analyticsSender,
            AppLogger logger,
            Orientation promoOrientation,
            BillingController billingController,
            UserProperties userPropertiesProvider,
            AdTracker crossPromo,
            FeatureProvider featureProvider) {
        this.activityStateProvider = activityStateProvider;
        this.context = context;
        this.analyticsSender = analyticsSender;
        this.logger = logger;
        this.promoOrientation = promoOrientation;
        this.billingController = billingController;
        this.userProperties = userPropertiesProvider;
        this.crossPromo = crossPromo;
        this.featureProvider = featureProvider;

        // This must run before the lines below, because they read the sharedState field through
        // getSharedState() and would get null otherwise. MODE_PRIVATE limits the file to this app.
        SharedPreferences prefs = getContext().getSharedPreferences("st_prefs", Context.MODE_PRIVATE);
        sharedState = new SharedState(prefs);

        promoStorage = new PromoStorageImpl(getContext(), getSharedState().getStringPreference(), getSharedState().getLongPreference());
        promoConfig = new PromoConfigImpl(getContext(), configProvider);
        promoFeatures = new PromoFeaturesImpl(getContext(), getLogger());

        // Nothing is created here; DefaultFeatureFactory runs only when getFeatureProvider is
        // called with no provider passed in.
        featuresLazy = LazyKt.lazy(new DefaultFeatureFactory());
    }

    @Override
    public Orientation getOrientation() {
        return promoOrientation;
    }

    @Override
    public BillingController getBilling() {
        return billingController;
    }

    @Override
    public AppLogger getLogger() {
        return logger;
    }

    @Override
    public Observable<ActivityState> getActivityState() {
        return activityStateProvider;
    }

    @Override
    public PromoConfig getPromoConfig() {
        return promoConfig;
    }

    @Override
    public AnalyticsSender getAnalytics() {
        return analyticsSender;
    }

    @Override
    public PromoStorage getPromoStorage() {
        return promoStorage;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public UserProperties getUserProperties() {
        return userProperties;
    }

    @Override
    public FeatureProvider getFeatureProvider() {
        // The null check runs on every call; when a provider was passed in, the lazy value is
        // never built.
        if (featureProvider != null) {
            return featureProvider;
        } else {
            return createDefaultFeatureProvider();
        }
    }

    @Override
    public PromoFeatures getPromoFeatures() {
        return promoFeatures;
    }

    @Override
    public AdTracker getCrossPromo() {
        return crossPromo;
    }

    @Override
    public SharedState getSharedState() {
        return sharedState;
    }

    /**
     * @return the lazily created default provider, used when no FeatureProvider was passed in
     */
    private DefaultFeatureProvider createDefaultFeatureProvider() {
        // The first call runs DefaultFeatureFactory and later calls return that same object; the
        // cast is needed because the Lazy field is raw.
        return (DefaultFeatureProvider) featuresLazy.getValue();
    }

    /**
     * An inner, non-static class, so invoke can read the enclosing instance's sharedState.
     */
    final class DefaultFeatureFactory extends Lambda<DefaultFeatureProvider> implements Function0<DefaultFeatureProvider> {
        DefaultFeatureFactory() {
            super(0);
        }

        @Override
        public DefaultFeatureProvider invoke() {
            // The feature state is read at first use, not at construction.
            return new DefaultFeatureProvider(sharedState.getFeatureState());
        }
    }

}

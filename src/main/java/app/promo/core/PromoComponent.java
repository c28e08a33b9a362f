/*
 * Core dependency set of the promo system: platform context, logging, analytics, billing,
 * configuration, storage, user and feature data, the activity lifecycle stream, and
 * cross-promotion tracking. FeatureComponentImpl builds its feature-level pieces from these
 * getters.
 */
package app.promo.core;

import android.content.Context;

import app.promo.sdk.analytics.AnalyticsSender;
import app.promo.sdk.billing.BillingController;
import app.promo.sdk.config.model.Orientation;
import app.promo.sdk.feature.data.PromoFeatures;
import app.promo.sdk.lifecycle.ActivityState;
import app.config.logging.AppLogger;
import app.promo.sdk.modules.user.UserProperties;
import app.promo.sdk.provider.FeatureProvider;
import app.promo.sdk.provider.PromoConfig;
import app.promo.sdk.provider.PromoStorage;
import app.storage.AppLimitStorage;

import com.dradario.promo.crosspromo.AdTracker;

import io.reactivex.Observable;

public interface PromoComponent {

    Orientation getOrientation();

    BillingController getBilling();

    AppLogger getLogger();

    Observable<ActivityState> getActivityState();

    PromoConfig getPromoConfig();

    AnalyticsSender getAnalytics();

    PromoStorage getPromoStorage();

    Context getContext();

    UserProperties getUserProperties();

    FeatureProvider getFeatureProvider();

    PromoFeatures getPromoFeatures();

    AdTracker getCrossPromo();

    /**
     * PromoComponentImpl overrides this to return a SharedState, so that type is an
     * AppLimitStorage.
     */
    AppLimitStorage getSharedState();

}

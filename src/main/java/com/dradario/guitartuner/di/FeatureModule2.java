/*
 * Builds the splash flow in two steps. provideFeatureModel makes a SplashModel from feature,
 * subscription and preference inputs and exposes it as PromoActions. provideFeaturePresenter makes
 * a SplashPresenter that takes that PromoActions as its last argument, together with a Deferred
 * config-initialized event, a ScreenRouter, a PlaybackController and AppPreferences.
 * AppPreferences goes into both methods.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.config.event.ConfigInitializedEvent;
import com.dradario.guitartuner.platform.PlaybackController;
import com.dradario.guitartuner.promo.PromoActions;
import com.dradario.guitartuner.promo.PromoScreenPresenter;
import com.dradario.guitartuner.promo.SplashModel;
import com.dradario.guitartuner.promo.SplashPresenter;
import com.dradario.guitartuner.navigation.ScreenRouter;

import com.dradario.multisubscription.MultisubscriptionManager;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Deferred;

@Module
public final class FeatureModule2 {
    @Provides
    public final PromoActions provideFeatureModel(FeatureSource featureSource,
                                                  MultisubscriptionManager multisubscriptionManager,
                                                  AppPreferences preferences) {
        return new SplashModel(featureSource, multisubscriptionManager, preferences);
    }

    /**
     * The Deferred is passed on without being awaited, so this method does not block on config
     * initialization; what happens when it completes is up to SplashPresenter.
     */
    @Provides
    public final PromoScreenPresenter provideFeaturePresenter(Deferred<ConfigInitializedEvent> configInitializedDeferred,
                                                        ScreenRouter screenNavigator,
                                                        PlaybackController consentResolver,
                                                        AppPreferences preferences,
                                                        PromoActions model) {
        return new SplashPresenter(configInitializedDeferred, screenNavigator,
                consentResolver, preferences, model);
    }
}

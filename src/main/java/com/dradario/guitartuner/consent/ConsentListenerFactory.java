/*
 * Builds AndroidConsentListener objects from an analyst, a screen router, a feature source and app
 * preferences. The constructor and create only store the four providers. get() calls each provider
 * once and hands the values to newInstance, which forwards them unchanged to the listener's
 * constructor. Every get() yields a new listener.
 */
package com.dradario.guitartuner.consent;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.navigation.ScreenRouter;

import dagger.internal.Factory;

import app.analytics.Analyst;

import javax.inject.Provider;

/**
 * Factory for AndroidConsentListener. It keeps providers rather than instances, so none of the
 * four dependencies is resolved until get() runs.
 */
public final class ConsentListenerFactory implements Factory<AndroidConsentListener> {
    private final Provider<Analyst> analyst;

    /**
     * The field is typed as the ScreenRouter interface, so the graph's ScreenRouter binding
     * decides the object; MainModule binds it to a ScreenNavigator built over the current
     * FragmentActivity.
     */
    private final Provider<ScreenRouter> screenNavigator;

    private final Provider<FeatureSource> promoResolver;

    private final Provider<AppPreferences> preferences;

    public ConsentListenerFactory(
            Provider<Analyst> analyst,
            Provider<ScreenRouter> screenNavigator,
            Provider<FeatureSource> promoResolver,
            Provider<AppPreferences> preferences) {
        this.analyst = analyst;
        this.screenNavigator = screenNavigator;
        this.promoResolver = promoResolver;
        this.preferences = preferences;
    }

    @Override
    public AndroidConsentListener get() {
        // Java evaluates arguments left to right, so the providers run in the order analyst,
        // router, feature source, preferences. A provider that throws stops the build before the
        // later ones are touched.
        return ConsentListenerFactory.newInstance(analyst.get(), screenNavigator
                .get(), promoResolver.get(), preferences.get());
    }

    public static ConsentListenerFactory create(Provider<Analyst> analyst,
            Provider<ScreenRouter> screenNavigator, Provider<FeatureSource> promoResolver,
            Provider<AppPreferences> preferences) {
        return new ConsentListenerFactory(analyst, screenNavigator, promoResolver, preferences);
    }

    public static AndroidConsentListener newInstance(Analyst analyst, ScreenRouter screenNavigator,
                                              FeatureSource promoResolver, AppPreferences preferences) {
        return new AndroidConsentListener(analyst, screenNavigator, promoResolver, preferences);
    }
}

/*
 * Builds AndroidConsentResolver objects for the dependency graph. The constructor and create only
 * store the four providers. get() asks each provider for one value and passes them to newInstance,
 * which calls the resolver's constructor in the order analyst, activity, consent listener, feature
 * source. newInstance can also be called directly when the four values are already in hand.
 */
package com.dradario.guitartuner.consent;

import androidx.fragment.app.FragmentActivity;

import com.dradario.gdpr.android.controller.ConsentListener;
import com.dradario.guitartuner.feature.FeatureSource;

import dagger.internal.Factory;

import app.analytics.Analyst;

import javax.inject.Provider;

/**
 * Factory for AndroidConsentResolver. The resolver is built with the current FragmentActivity, so it
 * belongs to one activity and must not be kept beyond it.
 */
public final class ConsentDialogResolverFactory implements Factory<AndroidConsentResolver> {
    private final Provider<Analyst> analyst;

    /**
     * get() asks this provider again on every call, so each resolver gets whatever activity the
     * provider returns at that moment.
     */
    private final Provider<FragmentActivity> activity;

    private final Provider<ConsentListener> gdprController;

    private final Provider<FeatureSource> resolver;

    public ConsentDialogResolverFactory(
            Provider<Analyst> analyst,
            Provider<FragmentActivity> activity,
            Provider<ConsentListener> gdprController,
            Provider<FeatureSource> resolver) {
        this.analyst = analyst;
        this.activity = activity;
        this.gdprController = gdprController;
        this.resolver = resolver;
    }

    @Override
    public AndroidConsentResolver get() {
        // Nothing is cached here: every call resolves all four providers afresh and builds a new
        // resolver, so any sharing of instances comes from how the providers themselves are
        // scoped.
        return ConsentDialogResolverFactory.newInstance(analyst.get(), activity.get(),
                gdprController.get(), resolver.get());
    }

    /**
     * This only wraps the providers; none of them is called until get() runs.
     */
    public static ConsentDialogResolverFactory create(Provider<Analyst> analyst,
            Provider<FragmentActivity> activity, Provider<ConsentListener> gdprController,
            Provider<FeatureSource> resolver) {
        return new ConsentDialogResolverFactory(analyst, activity, gdprController, resolver);
    }

    public static AndroidConsentResolver newInstance(Analyst analyst, FragmentActivity activity,
                                              ConsentListener gdprController, FeatureSource resolver) {
        return new AndroidConsentResolver(analyst, activity, gdprController, resolver);
    }
}

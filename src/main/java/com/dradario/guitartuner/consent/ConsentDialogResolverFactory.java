package com.dradario.guitartuner.consent;

import androidx.fragment.app.FragmentActivity;

import com.dradario.gdpr.android.controller.c;
import com.dradario.guitartuner.feature.FeatureSource;

import dagger.internal.Factory;

import app.analytics.j_2;

import javax.inject.Provider;

/**
 * Factory for ConsentResolver. The resolver is built with the current FragmentActivity, so it
 * belongs to one activity and must not be kept beyond it.
 */
public final class ConsentDialogResolverFactory implements Factory<ConsentResolver> {
    private final Provider<j_2> analyst;

    private final Provider<FragmentActivity> activity;

    private final Provider<c> gdprController;

    private final Provider<FeatureSource> resolver;

    public ConsentDialogResolverFactory(
            Provider<j_2> analyst,
            Provider<FragmentActivity> activity,
            Provider<c> gdprController,
            Provider<FeatureSource> resolver) {
        this.analyst = analyst;
        this.activity = activity;
        this.gdprController = gdprController;
        this.resolver = resolver;
    }

    @Override
    public ConsentResolver get() {
        // Every get() resolves all four providers and returns a new resolver. Nothing is cached
        // between calls.
        return ConsentDialogResolverFactory.newInstance(analyst.get(), activity.get(),
                gdprController.get(), resolver.get());
    }

    public static ConsentDialogResolverFactory create(Provider<j_2> analyst,
            Provider<FragmentActivity> activity, Provider<c> gdprController,
            Provider<FeatureSource> resolver) {
        return new ConsentDialogResolverFactory(analyst, activity, gdprController, resolver);
    }

    /**
     * The direct construction path. The arguments are passed straight through in constructor
     * order.
     */
    public static ConsentResolver newInstance(j_2 analyst, FragmentActivity activity,
                                              c gdprController, FeatureSource resolver) {
        return new ConsentResolver(analyst, activity, gdprController, resolver);
    }
}

/*
 * Dagger factory that produces ExitDialogPresenter from four providers: the fragment activity, a
 * FeatureSource, an Analyst and the CrossPromoManager. create() only stores the providers. Each
 * get() resolves all four and builds a new presenter through newInstance, which can also be called
 * directly with ready instances.
 */
package com.dradario.guitartuner.platform;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.promo.crosspromo.CrossPromoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.analytics.Analyst;

public final class PromoPresenterFactory implements Factory<ExitDialogPresenter> {
    private final Provider<FragmentActivity> activityProvider;
    private final Provider<Analyst> adsProvider;
    private final Provider<CrossPromoManager> crossPromoProvider;
    private final Provider<FeatureSource> tuningProvider;

    /**
     * Parameters run activity, feature source, analyst, cross-promo, unlike the field declaration
     * order. create, newInstance and get all pass values on in this same order.
     */
    public PromoPresenterFactory(Provider<FragmentActivity> activityProvider, Provider<FeatureSource> tuningProvider, Provider<Analyst> adsProvider, Provider<CrossPromoManager> crossPromoProvider) {
        this.activityProvider = activityProvider;
        this.tuningProvider = tuningProvider;
        this.adsProvider = adsProvider;
        this.crossPromoProvider = crossPromoProvider;
    }

    public static PromoPresenterFactory create(Provider<FragmentActivity> activityProvider, Provider<FeatureSource> tuningProvider, Provider<Analyst> adsProvider, Provider<CrossPromoManager> crossPromoProvider) {
        return new PromoPresenterFactory(activityProvider, tuningProvider, adsProvider, crossPromoProvider);
    }

    public static ExitDialogPresenter newInstance(FragmentActivity fragmentActivity, FeatureSource featureSource, Analyst analyst, CrossPromoManager crossPromo) {
        return new ExitDialogPresenter(fragmentActivity, featureSource, analyst, crossPromo);
    }

    @Override // javax.inject.Provider
    public ExitDialogPresenter get() {
        // Every call resolves each provider again, so the presenter receives whatever instances
        // the providers hand out at that moment.
        return newInstance(this.activityProvider.get(), this.tuningProvider.get(), this.adsProvider.get(), this.crossPromoProvider.get());
    }
}

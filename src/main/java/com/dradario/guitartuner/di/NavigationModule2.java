/*
 * Declares four Dagger bindings for navigation and the paywall: TuningScreenEvents from an
 * Analyst, a TrialChecker backed by MainModel, a Navigator backed by ScreenNavigator, and a
 * PaywallPresenter backed by MainPresenter. The bindings feed each other, since ScreenNavigator
 * and MainPresenter both take TuningScreenEvents, and MainPresenter also takes the Navigator and
 * the TrialChecker. Every method builds a new object per call.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.Fragment;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.config.event.ConfigEvent;
import com.dradario.guitartuner.navigation2.Navigator;
import com.dradario.guitartuner.navigation2.ScreenNavigator;
import com.dradario.guitartuner.platform.ActionListener;
import com.dradario.guitartuner.platform.PromoView;
import com.dradario.guitartuner.paywall.MainModel;
import com.dradario.guitartuner.paywall.MainPresenter;
import com.dradario.guitartuner.paywall.PaywallPresenter;
import com.dradario.guitartuner.paywall.TrialChecker;

import app.analytics.Analyst;
import app.analytics.TuningScreenEvents;

import dagger.Module;
import dagger.Provides;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Provides navigation dependencies
 */
@Module
public final class NavigationModule2 {

    /**
     * Requires a Fragment binding in the graph that uses this module; the four inputs pass to
     * ScreenNavigator in their declared order.
     */
    @Provides
    public final Navigator provideScreenNavigator(Fragment fragment, ActionListener exitDialogResolver, PromoView tabChecker, TuningScreenEvents navigationAnalytics) {
        return new ScreenNavigator(fragment, exitDialogResolver, tabChecker, navigationAnalytics);
    }

    @Provides
    public final PaywallPresenter provideConfigPresenter(
            SendChannel<ConfigEvent> configChannel,
            Navigator tunerScreenNavigator,
            TuningScreenEvents navigationAnalytics,
            TrialChecker model) {
        return new MainPresenter(configChannel, tunerScreenNavigator, navigationAnalytics, model);
    }

    @Provides
    public final TrialChecker provideConfigModel(AppPreferences preferences, FeatureSource featureSource) {
        return new MainModel(preferences, featureSource);
    }

    @Provides
    public final TuningScreenEvents provideNavigationAnalytics(Analyst iAnalyst) {
        return new TuningScreenEvents(iAnalyst);
    }
}

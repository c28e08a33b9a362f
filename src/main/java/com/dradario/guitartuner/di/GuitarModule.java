/*
 * Declares the TuningListPresenter binding, a GuitarPresenter built from preferences, screen
 * events, a router, a feature source and a playback controller. It also declares the
 * GuitarsScreenEvents binding that wraps an Analyst. The module has no fields, so every call is
 * independent and returns a new object.
 */
package com.dradario.guitartuner.di;

import app.analytics.Analyst;
import app.analytics.GuitarsScreenEvents;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.PlaybackController;
import com.dradario.guitartuner.tuninglist.GuitarPresenter;
import com.dradario.guitartuner.tuninglist.TuningListPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class GuitarModule {

  /**
   * Exposes GuitarPresenter only as TuningListPresenter, so injection sites receive the interface
   * type and not the concrete class.
   */
  @Provides
  public final TuningListPresenter provideGuitarScreenModel(AppPreferences preferences, GuitarsScreenEvents guitarAnalytics, ScreenRouter screenNavigator, FeatureSource featureSource,
                                                        PlaybackController consentResolver) {
    return new GuitarPresenter(preferences, guitarAnalytics, screenNavigator, featureSource, consentResolver);
  }

  @Provides
  public final GuitarsScreenEvents provideGuitarAnalytics(Analyst iAnalyst) {
    return new GuitarsScreenEvents(iAnalyst);
  }
}

/*
 * Builds a TuningListPresenter by collecting AppPreferences, GuitarsScreenEvents, a ScreenRouter,
 * a FeatureSource and a PlaybackController and passing them to
 * GuitarModule.provideGuitarScreenModel, which constructs a GuitarPresenter. GuitarsScreenEvents
 * is the type GuitarAnalyticsFactory produces, so one get() here can also create a new events
 * wrapper. Each get() resolves all five providers again and yields a new presenter, since neither
 * this factory nor the module caches anything.
 */
package com.dradario.guitartuner.di;

import app.analytics.GuitarsScreenEvents;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.PlaybackController;
import com.dradario.guitartuner.tuninglist.TuningListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuitarModelFactory implements Factory<TuningListPresenter> {
  private final GuitarModule guitarModule;

  private final Provider<AppPreferences> preferences;

  private final Provider<GuitarsScreenEvents> guitarAnalytics;

  private final Provider<ScreenRouter> screenNavigator;

  private final Provider<FeatureSource> featureSource;

  /**
   * Despite its name, this supplies the PlaybackController, the last argument to the presenter.
   */
  private final Provider<PlaybackController> consentResolver;

  public GuitarModelFactory(GuitarModule guitarModule,
      Provider<AppPreferences> preferences,
      Provider<GuitarsScreenEvents> guitarAnalytics,
      Provider<ScreenRouter> screenNavigator,
      Provider<FeatureSource> featureSource,
      Provider<PlaybackController> consentResolver) {
    this.guitarModule = guitarModule;
    this.preferences = preferences;
    this.guitarAnalytics = guitarAnalytics;
    this.screenNavigator = screenNavigator;
    this.featureSource = featureSource;
    this.consentResolver = consentResolver;
  }

  @Override
  public TuningListPresenter get() {
    // Arguments are evaluated left to right, so preferences is fetched first and the
    // PlaybackController last. If any provider throws, the presenter is not built.
    return provideGuitarScreenModelInstance(guitarModule, preferences.get(), guitarAnalytics.get(), screenNavigator.get(), featureSource.get(), consentResolver.get());
  }

  public static GuitarModelFactory create(GuitarModule guitarModule,
      Provider<AppPreferences> preferences,
      Provider<GuitarsScreenEvents> guitarAnalytics,
      Provider<ScreenRouter> screenNavigator,
      Provider<FeatureSource> featureSource,
      Provider<PlaybackController> consentResolver) {
    return new GuitarModelFactory(guitarModule, preferences, guitarAnalytics, screenNavigator, featureSource, consentResolver);
  }

  public static TuningListPresenter provideGuitarScreenModelInstance(GuitarModule instance,
      AppPreferences preferences, GuitarsScreenEvents guitarAnalytics, ScreenRouter screenNavigator,
      FeatureSource featureSource, PlaybackController consentResolver) {
    // The order is preferences, events, router, feature source, controller, which matches both the
    // module method and the GuitarPresenter constructor it calls. The null check passes whenever
    // the module returns.
    return Preconditions.checkNotNull(instance.provideGuitarScreenModel(preferences, guitarAnalytics, screenNavigator, featureSource, consentResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}

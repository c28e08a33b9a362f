/*
 * Builds the MopubSdk object for an activity by pulling five values from Dagger providers and
 * handing them, with an AdvtModule, to the module's provideAdSdk method. Every get() call resolves
 * all five providers again and calls the module again, so whether callers share one result depends
 * on the providers and the module, not on this class. A null from the module is turned into a
 * NullPointerException rather than returned.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import com.dradario.guitartuner.platform.PremiumStatus;
import app.core.ads.api.MopubSdk;
import app.core.ads.api.AdvtListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityAnalyticsFactory implements Factory<MopubSdk> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<AdvtListener> eventSinkProvider;

  private final Provider<PremiumStatus> soundSettingsProvider;

  private final Provider<String> activityTagProvider;

  private final Provider<String> activityTitleProvider;

  public ActivityAnalyticsFactory(
      AdvtModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<AdvtListener> eventSinkProvider,
      Provider<PremiumStatus> soundSettingsProvider,
      Provider<String> activityTagProvider,
      Provider<String> activityTitleProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.soundSettingsProvider = soundSettingsProvider;
    this.activityTagProvider = activityTagProvider;
    this.activityTitleProvider = activityTitleProvider;
  }

  /**
   * Providers are read left to right in argument order, the activity first and
   * activityTitleProvider last, before provideAdSdk runs; if any provider throws, the later ones
   * are not resolved and the module is never reached.
   */
  @Override
  public MopubSdk get() {
    return provideAnalyticsSession(
        module,
        activityProvider.get(),
        eventSinkProvider.get(),
        soundSettingsProvider.get(),
        activityTagProvider.get(),
        activityTitleProvider.get());
  }

  public static ActivityAnalyticsFactory create(
      AdvtModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<AdvtListener> eventSinkProvider,
      Provider<PremiumStatus> soundSettingsProvider,
      Provider<String> activityTagProvider,
      Provider<String> activityTitleProvider) {
    return new ActivityAnalyticsFactory(
        module,
        activityProvider,
        eventSinkProvider,
        soundSettingsProvider,
        activityTagProvider,
        activityTitleProvider);
  }

  /**
   * Static path that takes already-resolved values, so callers can bypass the providers; it throws
   * NullPointerException with the fixed message if provideAdSdk returns null.
   */
  public static MopubSdk provideAnalyticsSession(
      AdvtModule module,
      FragmentActivity activity,
      AdvtListener eventSink,
      PremiumStatus soundSettings,
      String activityTag,
      String activityTitle) {
    return Preconditions.checkNotNull(
        module.provideAdSdk(activity, eventSink, soundSettings, activityTag, activityTitle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

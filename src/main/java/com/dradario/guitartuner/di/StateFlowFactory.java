/*
 * Provides a Deferred<ConfigInitializedEvent> from StModule, handing it the ConfigHelper from
 * playbackSource. Awaiting the Deferred yields a ConfigInitializedEvent once it completes. get()
 * calls the module every time, so callers share one Deferred only if the module or a surrounding
 * scope returns the same instance.
 */
package com.dradario.guitartuner.di;

import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.guitartuner.config.event.ConfigInitializedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.Deferred;

import javax.inject.Provider;

/**
 * Binds the result of StModule.provideConfigInitializedDeferred under the
 * Deferred<ConfigInitializedEvent> type.
 */
public final class StateFlowFactory implements Factory<Deferred<ConfigInitializedEvent>> {
  private final StModule module;

  /**
   * Despite its name, this supplies the ConfigHelper that the module turns into the Deferred.
   */
  private final Provider<ConfigHelper> playbackSource;

  public StateFlowFactory(StModule module, Provider<ConfigHelper> playbackSource) {
    this.module = module;
    this.playbackSource = playbackSource;
  }

  @Override
  public Deferred<ConfigInitializedEvent> get() {
    return provideStateFlow(module, playbackSource.get());
  }

  public static StateFlowFactory create(StModule module, Provider<ConfigHelper> playbackSource) {
    return new StateFlowFactory(module, playbackSource);
  }

  public static Deferred<ConfigInitializedEvent> provideStateFlow(StModule instance,
      ConfigHelper playbackSource) {
    // A null Deferred from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConfigInitializedDeferred(playbackSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

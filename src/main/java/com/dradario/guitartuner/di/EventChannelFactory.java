package com.dradario.guitartuner.di;

import com.dradario.guitartuner.config.event.ConfigEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the x<ConfigEvent> value from the f_2<ConfigEvent> binding through
 * StModule.provideEventsReceiveChannel, so it depends on the binding EventFlowFactory serves.
 */
public final class EventChannelFactory implements Factory<kotlinx.coroutines.r2.x<ConfigEvent>> {
  private final StModule module;

  private final Provider<kotlinx.coroutines.r2.f_2<ConfigEvent>> eventFlow;

  public EventChannelFactory(StModule module,
      Provider<kotlinx.coroutines.r2.f_2<ConfigEvent>> eventFlow) {
    this.module = module;
    this.eventFlow = eventFlow;
  }

  @Override
  public kotlinx.coroutines.r2.x<ConfigEvent> get() {
    // eventFlow.get() runs on every call, so each result is built from whatever instance that
    // binding hands out at that moment.
    return provideEventChannel(module, eventFlow.get());
  }

  public static EventChannelFactory create(StModule module,
      Provider<kotlinx.coroutines.r2.f_2<ConfigEvent>> eventFlow) {
    return new EventChannelFactory(module, eventFlow);
  }

  public static kotlinx.coroutines.r2.x<ConfigEvent> provideEventChannel(
      StModule instance, kotlinx.coroutines.r2.f_2<ConfigEvent> eventFlow) {
    return Preconditions.checkNotNull(instance.provideEventsReceiveChannel(eventFlow), "Cannot return null from a non-@Nullable @Provides method");
  }
}

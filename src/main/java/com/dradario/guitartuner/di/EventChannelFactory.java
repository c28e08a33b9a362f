/*
 * Supplies the ReceiveChannel<ConfigEvent> that consumers read from, letting StModule derive it
 * from a BroadcastChannel<ConfigEvent>. Each get() first pulls the broadcast channel from
 * eventFlow and then calls the module, so the module runs once per get() unless a scope wraps this
 * factory.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.config.event.ConfigEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ReceiveChannel<ConfigEvent> value from the BroadcastChannel<ConfigEvent> binding through
 * StModule.provideEventsReceiveChannel, so it depends on the binding EventFlowFactory serves.
 */
public final class EventChannelFactory implements Factory<kotlinx.coroutines.channels.ReceiveChannel<ConfigEvent>> {
  private final StModule module;

  /**
   * This must be resolved before the module call, because the receive channel is derived from the
   * broadcast channel it yields.
   */
  private final Provider<kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent>> eventFlow;

  public EventChannelFactory(StModule module,
      Provider<kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent>> eventFlow) {
    this.module = module;
    this.eventFlow = eventFlow;
  }

  @Override
  public kotlinx.coroutines.channels.ReceiveChannel<ConfigEvent> get() {
    return provideEventChannel(module, eventFlow.get());
  }

  public static EventChannelFactory create(StModule module,
      Provider<kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent>> eventFlow) {
    return new EventChannelFactory(module, eventFlow);
  }

  public static kotlinx.coroutines.channels.ReceiveChannel<ConfigEvent> provideEventChannel(
      StModule instance, kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent> eventFlow) {
    // If the module returns no ReceiveChannel, this throws a NullPointerException with the message
    // rather than handing null to consumers.
    return Preconditions.checkNotNull(instance.provideEventsReceiveChannel(eventFlow), "Cannot return null from a non-@Nullable @Provides method");
  }
}

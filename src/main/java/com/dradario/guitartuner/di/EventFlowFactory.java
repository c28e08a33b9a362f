/*
 * Supplies the BroadcastChannel<ConfigEvent> from StModule.providePromoEventChannel, which is the
 * input EventChannelFactory turns into a ReceiveChannel. It needs no other bindings, so get() is a
 * plain call into the module guarded against null.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.config.event.ConfigEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFlowFactory implements Factory<kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent>> {
    private final StModule module;

    public EventFlowFactory(StModule module) {
        this.module = module;
    }

    @Override
    public kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent> get() {
        return provideEventFlow(module);
    }

    public static EventFlowFactory create(StModule module) {
        return new EventFlowFactory(module);
    }

    /**
     * Throws a NullPointerException with the message when the module returns null.
     */
    public static kotlinx.coroutines.channels.BroadcastChannel<ConfigEvent> provideEventFlow(StModule instance) {
        return Preconditions.checkNotNull(instance.providePromoEventChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

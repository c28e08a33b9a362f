/*
 * Declares the two bindings for the reference-tone screen: ForkScreenEvents wrapping an Analyst,
 * and a ReferenceTonePresenterImpl built from a TonePlayer, a SoundPlayer and those events. The
 * module has no fields, so one instance can back both ForkAnalyticsFactory and ForkModelFactory
 * without sharing state.
 */
package com.dradario.guitartuner.di;

import app.analytics.Analyst;
import app.analytics.ForkScreenEvents;
import com.dradario.guitartuner.audio.TonePlayer;
import com.dradario.guitartuner.platform.SoundPlayer;
import com.dradario.guitartuner.referencetone.ReferenceTonePresenterImpl;
import com.dradario.guitartuner.referencetone.ReferenceTonePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class ForkModule {

    /**
     * Builds a new ReferenceTonePresenterImpl on every call. No scope is declared here, so nothing is
     * reused.
     */
    @Provides
    public final ReferenceTonePresenter provideAudioModel(TonePlayer audioGenerator, SoundPlayer soundResolver, ForkScreenEvents forkAnalytics) {
        return new ReferenceTonePresenterImpl(audioGenerator, soundResolver, forkAnalytics);
    }

    /**
     * Returns a fresh ForkScreenEvents around the given Analyst on each call. One Analyst may
     * therefore back many such wrappers.
     */
    @Provides
    public final ForkScreenEvents provideForkAnalytics(Analyst iAnalyst) {
        return new ForkScreenEvents(iAnalyst);
    }
}

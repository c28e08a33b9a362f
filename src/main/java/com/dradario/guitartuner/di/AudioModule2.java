/*
 * Declares three Dagger bindings that chain into the tuner screen: AutoModeEvents built from an
 * Analyst, a TunerEngine backed by PitchTracker, and a TunerPresenter backed by TunerPresenter2,
 * which consumes that engine type and that analytics type. Every method constructs a fresh object
 * on each call, and the module keeps no state.
 */
package com.dradario.guitartuner.di;

import dagger.Module;
import dagger.Provides;

import app.analytics.AutoModeEvents;
import app.analytics.Analyst;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.PitchTracker;
import com.dradario.guitartuner.audio.TunerEngine;
import com.dradario.guitartuner.platform.SoundPlayer;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.ui.tuner.TunerPresenter;
import com.dradario.guitartuner.ui.tuner.TunerPresenter2;

/**
 * Provides audio dependencies
 */
@Module
public final class AudioModule2 {

    @Provides
    public final TunerEngine provideAudioDetector(
            AudioFactory audio,
            AudioConfigProvider audioConfigResolver) {
        return new PitchTracker(audio, audioConfigResolver);
    }

    /**
     * Declares the TunerPresenter type while building TunerPresenter2, so injection sites depend
     * only on TunerPresenter; the four inputs pass through in their declared order.
     */
    @Provides
    public final TunerPresenter provideTunerViewModel(
            SoundPlayer soundResolver,
            TunerEngine audioDetector,
            PermissionResolver permissionResolver,
            AutoModeEvents tunerAnalytics) {
        return new TunerPresenter2(soundResolver, audioDetector, permissionResolver, tunerAnalytics);
    }

    @Provides
    public final AutoModeEvents provideTunerAnalytics(Analyst iAnalyst) {
        return new AutoModeEvents(iAnalyst);
    }
}

/*
 * Declares how the audio part of the graph is built. A PitchDetector serves as the
 * DetectedNoteSource, and a ChromaticTimeEvents wraps an Analyst. A ChromaticPresenter2 combines
 * the detector, a PermissionResolver and that ChromaticTimeEvents into the ChromaticPresenter. Two
 * of the presenter's three inputs are outputs of this module's other methods, so the detector and
 * the analytics object must be built before the presenter.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.DetectedNoteSource;
import com.dradario.guitartuner.audio.PitchDetector;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.ui.chromatic.ChromaticPresenter;
import com.dradario.guitartuner.ui.chromatic.ChromaticPresenter2;

import app.analytics.Analyst;
import app.analytics.ChromaticTimeEvents;
import dagger.Module;
import dagger.Provides;

@Module
public final class AudioModule {
    @Provides
    public final DetectedNoteSource provideAudioDetector(AudioFactory audio,
                                                         AudioConfigProvider audioConfigResolver) {
        return new PitchDetector(audio, audioConfigResolver);
    }

    @Provides
    public final ChromaticTimeEvents provideChromaticAnalytics(Analyst iAnalyst) {
        return new ChromaticTimeEvents(iAnalyst);
    }

    @Provides
    public final ChromaticPresenter provideChromaticPresenter(DetectedNoteSource audioDetector,
                                                              PermissionResolver permissionResolver,
                                                              ChromaticTimeEvents chromaticAnalytics) {
        // Returned under the ChromaticPresenter type, so consumers see only that type; each call
        // makes a new ChromaticPresenter2.
        return new ChromaticPresenter2(audioDetector, permissionResolver, chromaticAnalytics);
    }
}

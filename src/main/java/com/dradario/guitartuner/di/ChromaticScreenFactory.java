/*
 * Builds a ChromaticPresenter by handing a DetectedNoteSource, a PermissionResolver and
 * ChromaticTimeEvents to AudioModule.provideChromaticPresenter. get() draws one value from each of
 * the three providers and then delegates to the static provideChromaticScreen, which rejects a
 * null result. No presenter is stored here. Whether repeated get() calls share an instance
 * therefore depends on the module and on any scoping applied around this factory.
 */
package com.dradario.guitartuner.di;

import app.analytics.ChromaticTimeEvents;
import com.dradario.guitartuner.audio.DetectedNoteSource;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.ui.chromatic.ChromaticPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromaticScreenFactory implements Factory<ChromaticPresenter> {
    private final AudioModule chromaticModule;

    /**
     * Despite its name, this supplies the DetectedNoteSource, the first argument passed to the
     * module.
     */
    private final Provider<DetectedNoteSource> tunerSettings;

    /**
     * Despite its name, this supplies the PermissionResolver, the second argument passed to the
     * module.
     */
    private final Provider<PermissionResolver> pitchRepository;

    private final Provider<ChromaticTimeEvents> analytics;

    public ChromaticScreenFactory(AudioModule chromaticModule, Provider<DetectedNoteSource> tunerSettings, Provider<PermissionResolver> pitchRepository, Provider<ChromaticTimeEvents> analytics) {
        this.chromaticModule = chromaticModule;
        this.tunerSettings = tunerSettings;
        this.pitchRepository = pitchRepository;
        this.analytics = analytics;
    }

    @Override
    public ChromaticPresenter get() {
        // Java evaluates arguments left to right, so the three providers are queried in field
        // order before the module method runs. A provider that throws stops the build before the
        // module is reached.
        return provideChromaticScreen(chromaticModule, tunerSettings.get(), pitchRepository.get(), analytics.get());
    }

    public static ChromaticScreenFactory create(AudioModule chromaticModule, Provider<DetectedNoteSource> tunerSettings, Provider<PermissionResolver> pitchRepository, Provider<ChromaticTimeEvents> analytics) {
        return new ChromaticScreenFactory(chromaticModule, tunerSettings, pitchRepository, analytics);
    }

    public static ChromaticPresenter provideChromaticScreen(AudioModule instance, DetectedNoteSource tunerSettings, PermissionResolver pitchRepository, ChromaticTimeEvents analytics) {
        return Preconditions.checkNotNull(instance.provideChromaticPresenter(tunerSettings, pitchRepository, analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}

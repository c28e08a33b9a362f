/*
 * Keeps a tuning, a string count, a frequency and a playing flag, and keeps the view and a tone
 * generator in step with them. Picking a tuning or string count snaps the frequency to the
 * matching NoteName preset, or to the default preset when no preset matches. Typing a frequency
 * goes the other way: an exact preset match sets both pickers, and any other value blanks the
 * labels. Every view update goes through getView() and is skipped while no view is attached.
 * attachView must run before the rest, since it loads the click sound that startTone and stopTone
 * play and pushes the stored state to the view.
 */
package com.dradario.guitartuner.referencetone;

import com.dradario.guitartuner.audio.TonePlayer;
import com.dradario.guitartuner.mvp.BasePresenter;
import com.dradario.guitartuner.objects.NoteName;
import com.dradario.guitartuner.objects.StringCount;
import com.dradario.guitartuner.objects.Note;
import com.dradario.guitartuner.platform.SoundPlayer;

import app.analytics.ForkScreenEvents;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceTonePresenterImpl extends BasePresenter<ReferenceToneView> implements ReferenceTonePresenter {

    private final TonePlayer audioGenerator;

    private final SoundPlayer soundResolver;

    private final ForkScreenEvents forkAnalytics;

    private Note tuning;

    private StringCount stringCount;

    private float frequency;

    private boolean playing;

    public ReferenceTonePresenterImpl(final TonePlayer audioGenerator,
                                      final SoundPlayer soundResolver,
                                      final ForkScreenEvents forkAnalytics) {
        this.audioGenerator = audioGenerator;
        this.soundResolver = soundResolver;
        this.forkAnalytics = forkAnalytics;
        // All three start from the default preset, so the first frame shows a consistent note,
        // string count and frequency.
        tuning = NoteName.Companion.getDefault().getNote();
        stringCount = NoteName.Companion.getDefault().getOctave();
        frequency = NoteName.Companion.getDefault().getFrequency();
    }

    /**
     * Only a running generator is retuned; while stopped, the new value stays in the field until
     * startTone passes it to play().
     */
    private void applyFrequencyIfPlaying() {
        if (audioGenerator.isPlaying()) {
            audioGenerator.setFrequency(frequency);
        }
    }

    /**
     * Looks up the preset for the current pair; with no match it falls back to the default preset,
     * so an unlisted combination jumps to the default frequency.
     */
    private float findPresetFrequency() {
        NoteName key = NoteName.Companion.find(tuning, stringCount);
        if (key == null) {
            key = NoteName.Companion.getDefault();
        }
        return key.getFrequency();
    }

    /**
     * Puts a dash in both labels, used when a typed frequency belongs to no preset.
     */
    private void clearNoteText() {
        ReferenceToneView view = this.getView();
        if (view != null) {
            view.setStringCountText("‒");
        }

        view = this.getView();
        if (view != null) {
            view.setTuningText("‒");
        }

    }

    /**
     * The field is assigned first because both helpers below read the field, not this parameter.
     */
    private void applyFrequency(final float frequency) {
        this.frequency = frequency;
        updateFrequencyView();
        applyFrequencyIfPlaying();
    }

    private void updateFrequencyView() {
        ReferenceToneView view = this.getView();
        if (view != null) {
            view.setFrequency(frequency);
        }
    }

    private void updateTuningView() {
        ReferenceToneView view = this.getView();
        if (view != null) {
            // Kotlin's indexOf gives the enum position, or -1 if the value is absent.
            view.setTuningIndex(ArraysKt.indexOf(Note.values(), tuning));
        }

        view = this.getView();
        if (view != null) {
            view.setTuningText(tuning.getDisplayName());
        }
    }

    private void updateStringCountView() {
        ReferenceToneView view = this.getView();
        if (view != null) {
            view.setStringCountIndex(ArraysKt.indexOf(StringCount.values(), stringCount));
        }
        view = this.getView();
        if (view != null) {
            view.setStringCountText(String.valueOf(stringCount.getNumber()));
        }
    }

    /**
     * The frequency is looked up again from the new pair rather than read from the preset, so it
     * goes through the same fallback as the pickers.
     */
    private void applyPreset(NoteName preset) {
        tuning = preset.getNote();
        updateTuningView();

        stringCount = preset.getOctave();
        updateStringCountView();

        applyFrequency(findPresetFrequency());
    }

    @Override
    public void selectTuning(int i) {
        // i indexes Note.values(); an out-of-range index throws before any state changes. Only the
        // labels are refreshed here, not the picker index.
        tuning = Note.values()[i];

        ReferenceToneView view = this.getView();
        if (view != null) {
            view.setTuningText(tuning.getDisplayName());
        }

        view = this.getView();
        if (view != null) {
            view.setStringCountText(String.valueOf(stringCount.getNumber()));
        }

        applyFrequency(findPresetFrequency());
    }

    @Override
    public void stopTone() {
        playing = false;
        // The same click sound is played on both start and stop, before the generator is touched.
        soundResolver.play("kamertone.ogg");
        audioGenerator.stop();
        ReferenceToneView view = getView();
        if (view != null) {
            view.showStopped();
        }
    }

    @Override
    public void startTone() {
        playing = true;
        soundResolver.play("kamertone.ogg");
        // Plays whatever frequency is stored, including one typed while stopped.
        audioGenerator.play(frequency);
        ReferenceToneView view = getView();
        if (view != null) {
            view.showPlaying();
        }
    }

    @Override
    public void detachView() {
        // The playing flag is not cleared here, so a later attachView restarts the tone if it was
        // on.
        soundResolver.unload();
        super.detachView();
        if (audioGenerator.isPlaying()) {
            audioGenerator.stop();
        }

        forkAnalytics.logForkScreenClosed();
    }

    @Override
    public void togglePlayback() {
        // Only the flag, the view state and analytics change here; no call reaches the tone
        // generator.
        playing = !playing;

        final ReferenceToneView view = getView();
        if (view != null) {
            view.setPlayingState(playing);
        }

        if (playing) {
            final NoteName preset = NoteName.Companion.findByFrequency(frequency);
            // The label is the note's string form followed by the octave's; null when the
            // frequency matches no preset.
            String note = preset != null ? "" + preset.getNote() + preset.getOctave() : null;
            forkAnalytics.logForkOnWithNote(note);
        } else {
            forkAnalytics.logForkOn();
            forkAnalytics.logForkOff();
        }
    }

    @Override
    public void attachView(final ReferenceToneView view) {
        // The superclass call comes first so that the update helpers, which read getView(), find
        // this view.
        super.attachView(view);
        soundResolver.load("kamertone.ogg");
        forkAnalytics.logForkScreenOpened();

        // Names and icons are set before the indexes that point into them.
        view.setTuningNames(Note.Companion.getNames());
        updateTuningView();
        view.setInstrumentIcons(StringCount.Companion.getNumbers());
        updateStringCountView();
        updateFrequencyView();
        view.setPlayingState(playing);

        // Resumes a tone that was on when the previous view was detached.
        if (playing) {
            audioGenerator.play(frequency);
        }

    }

    @Override
    public void editFrequency() {
        forkAnalytics.logForkHzFreq();

        ReferenceToneView view = getView();
        if (view != null) {
            // Each text the view reports is trimmed, parsed and capped, then either matched to a
            // preset or applied as a raw frequency.
            view.setFrequencyInputListener(new Function1<String, Unit>() {
                public final void applyInput(String input) {
                    // skip leading and trailing whitespace to see whether anything was entered
                    int start = 0;
                    // For empty input end is -1, so the loop exits at once and the trimmed string
                    // is empty.
                    int end = input.length() - 1;
                    boolean startFound = false;

                    int it;
                    boolean match;
                    // First start moves right past blanks; once a visible character is found, end
                    // moves left past blanks. For "  440 ", start stops at 2 and end at 4, giving
                    // "440".
                    while (true) {
                        if (startFound) {
                            if (end < start) {
                                break;
                            }
                            it = end;
                        } else if (start > end) {
                            break;
                        } else {
                            it = start;
                        }
                        // Any character at or below code 32 (space and the control characters)
                        // counts as a blank.
                        match = Intrinsics.compare(input.charAt(it), 32) <= 0;
                        if (startFound) {
                            if (!match) {
                                break;
                            }

                            --end;
                        } else if (match) {
                            ++start;
                        } else {
                            startFound = true;
                        }
                    }

                    final String trimmed = input.subSequence(start, end + 1).toString();
                    // Blank or all-whitespace input is ignored.
                    if (trimmed.length() > 0) {
                        final float frequency;
                        try {
                            // entered frequency is capped at 44100 Hz
                            frequency = Math.min(Float.parseFloat(trimmed), 44100.0F);
                        } catch (NumberFormatException notANumber) {
                            // A lone "." is no number and leaves everything unchanged.
                            return;
                        }
                        // A zero frequency is no tone and leaves everything unchanged.
                        if (!(frequency > 0)) {
                            // The negated test also rejects negatives and NaN, since NaN > 0 is
                            // false; "Infinity" passes and is capped to 44100.
                            return;
                        }
                        final NoteName preset = NoteName.Companion.findByFrequency(frequency);
                        if (preset != null) {
                            // An exact preset match sets the pickers and labels as if the user had
                            // chosen them.
                            applyPreset(preset);
                        } else {
                            clearNoteText();
                            applyFrequency(frequency);
                        }
                    }

                }

                @Override
                public Unit invoke(String input) {
                    applyInput(input);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void selectStringCount(int i) {
        // i indexes StringCount.values(); it mirrors selectTuning, refreshing labels and snapping
        // the frequency but leaving the picker index alone.
        stringCount = StringCount.values()[i];
        ReferenceToneView view = this.getView();
        if (view != null) {
            view.setTuningText(tuning.getDisplayName());
        }
        view = this.getView();
        if (view != null) {
            view.setStringCountText(String.valueOf(stringCount.getNumber()));
        }

        applyFrequency(findPresetFrequency());
    }
}

/*
 * Turns the tuner engine's detected notes into TunerView updates, and passes string taps and
 * auto/manual switches back to the engine. attachView loads the current tuning's sounds and has
 * the view build guitar or ukulele views. It then starts a coroutine that consumes detected notes
 * once permission is held or granted, and detachView unloads the sounds and stops the engine. The
 * view numbers strings in the opposite order to the tuning's note list, so each lookup converts
 * between the two with size - index - 1.
 */
package com.dradario.guitartuner.ui.tuner

import app.analytics.AutoModeEvents
import com.dradario.guitartuner.audio.TunerEngine
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.mvp.BasePresenter
import com.dradario.guitartuner.objects.DetectedNote
import com.dradario.guitartuner.objects.InstrumentType
import com.dradario.guitartuner.objects.NoteName
import com.dradario.guitartuner.objects.TuningMode
import com.dradario.guitartuner.permission.PermissionResolver
import com.dradario.guitartuner.platform.SoundPlayer
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class TunerPresenter2 @Inject constructor(
    private val soundResolver: SoundPlayer,
    private val audioDetector: TunerEngine,
    private val permissionResolver: PermissionResolver,
    private val tunerAnalytics: AutoModeEvents
) : BasePresenter<TunerView>(), TunerPresenter {

    /**
     * Set by playingListener, and read for tap analytics and by detachView to log the mode that
     * was active at close.
     */
    private var autoMode: Boolean = false


    private fun showStringInfo(noteName: NoteName, stringNumber: Int) {
        val string = noteName.note.title + noteName.octave.number + "\n" +
                "String %d".format(stringNumber)
        view?.setStringAndChordName(string)
    }

    /**
     * With notify false only the view changes, as processPitch needs; with true the engine is also
     * pointed at that note and string. For six notes, screen index 0 shows "String 1" and uses
     * noteInfos[5].
     */
    private fun selectString(index: Int, notify: Boolean) {
        with(audioDetector.settings) {
            // Strings on screen are numbered in reverse order of the tuning's notes
            val reversed = noteInfos.size - index - 1
            val noteInfo = noteInfos[reversed]
            showStringInfo(noteInfo, index + 1)
            view?.setCurrentString(index)
            if (notify) {
                audioDetector.setConfig(noteInfo)
                audioDetector.setString(reversed)
            }
        }
    }

    private fun processPitch(note: DetectedNote) {
        view?.release()
        view?.reset()
        with(audioDetector.settings) {
            // Converts the tuning index to a screen index, which selectString then reverses again:
            // with six notes, a nearest note at 0 gives screen index 5 and noteInfos[0] once more.
            val index = noteInfos.indexOf(note.nearest)
            val reversed = noteInfos.size - index - 1
            val pitchDifference = audioDetector.getNoteFrequency(note.mistake)

            selectString(reversed, false)

            // For a NaN difference the string is still selected, but setSelectedString and
            // setTuningIndex are skipped.
            if (pitchDifference.isNaN()) return
            // The difference is rounded and then clamped, so 123.6 becomes 90 and -3.4 becomes -3.
            view?.setSelectedString(
                pitchDifference
                    .roundToInt()
                    .coerceIn(-90, 90)
            )

            // This check uses the unrounded value, so 1.5 passes and 1.51 does not.
            if (abs(pitchDifference) <= 1.5f) {
                view?.setTuningIndex(reversed)
            }
        }
    }

    private fun stringNameAt(index: Int): String {
        return audioDetector.settings.let {
            val noteSounds = it.noteSounds
            noteSounds[noteSounds.size - index - 1]
        }
    }

    /**
     * The getter builds a new lambda on each read. A tap always notifies the engine and plays the
     * sound at the same reversed index.
     */
    override val stringListener: (Int) -> Unit
        get() = { index ->
            tunerAnalytics.logTapEvent(index, autoMode)
            view?.release()
            view?.reset()
            selectString(index, true)
            soundResolver.play(stringNameAt(index))
        }
    override val playingListener: (Boolean) -> Unit
        get() = { isAuto ->
            autoMode = isAuto
            audioDetector.setMode(if (isAuto) TuningMode.AUTO else TuningMode.MANUAL)
            view?.reset()
            view?.release()
            if (isAuto) {
                tunerAnalytics.logAutoOffStart()
                tunerAnalytics.logAutoOnEnd()
            } else {
                // Switching to manual selects screen string 0, which is the tuning's last note,
                // and pushes it to the engine.
                selectString(0, true)
                tunerAnalytics.logAutoOnStart()
                tunerAnalytics.logAutoOffEnd()
            }
        }

    /**
     * Handles the detected notes one at a time in arrival order, and returns only when
     * detectedNotes ends.
     */
    internal suspend fun startNoteDetecting() {
        tunerAnalytics.logNoteStartDetected()
        for (note in audioDetector.detectedNotes) {
            processPitch(note)
        }
    }

    override fun attachView(view: TunerView) {
        super.attachView(view)

        TuningRepository.currentTuning.notes.forEach {
            soundResolver.load(it.sound)
        }

        tunerAnalytics.logTunerScreenOpened()
        tunerAnalytics.logAutoOffEnd()

        with(TuningRepository.currentTuning) {
            when (type) {
                InstrumentType.UKULELE -> view.startTuning()
                InstrumentType.GUITAR -> view.stopTuning()
            }
            view.setTuningName("$name $chord")
        }

        // Runs in the view's coroutine scope. Without permission, detection starts only from the
        // request callback, and that `launch` uses the enclosing coroutine's scope.
        view.launch {
            if (permissionResolver.hasPermission()) {
                startNoteDetecting()
            } else {
                permissionResolver.requestPermission {
                    launch { startNoteDetecting() }
                }
            }
        }
    }

    override fun detachView() {
        soundResolver.unload()
        // The engine is stopped here so that detection does not outlive the attached view.
        audioDetector.stop()
        super.detachView()
        tunerAnalytics.logTunerScreenClosed()
        if (autoMode) {
            tunerAnalytics.logAutoOnStart()
        } else {
            tunerAnalytics.logAutoOffStart()
        }
    }
}

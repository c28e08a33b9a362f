/*
 * Feeds the chromatic screen from a stream of detected notes. attachView shows the
 * note-plus-octave labels, waiting briefly on the first attach. It then reads the detector,
 * requesting microphone permission first if it is missing. detachView stops the detector. For each
 * reading, the frequency text and scroll position change only when the nearest note changes, and
 * the mistake indicators are redrawn only when the mistake value changes.
 */
package com.dradario.guitartuner.ui.chromatic

import app.analytics.ChromaticTimeEvents
import com.dradario.guitartuner.audio.DetectedNoteSource
import com.dradario.guitartuner.objects.DetectedNote
import com.dradario.guitartuner.objects.NoteName
import com.dradario.guitartuner.permission.PermissionResolver
import com.dradario.guitartuner.mvp.BasePresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ChromaticPresenter2(
    private val audioDetector: DetectedNoteSource,
    private val permissionResolver: PermissionResolver,
    private val chromaticAnalytics: ChromaticTimeEvents
) : ChromaticPresenter, BasePresenter<ChromaticView>() {

    private var lastPitch: DetectedNote? = null
    private var isFirstAttach: Boolean = true

    override fun detachView() {
        super.detachView()
        audioDetector.stop()
        chromaticAnalytics.logChromaticTimeStart()
    }

    override fun attachView(view: ChromaticView) {

        super.attachView(view)
        chromaticAnalytics.logChromaticTimeEnd()

        launch {
            val notesWithOctave = NoteName.values().map {
                it.note.title + it.octave.number
            }
            if (isFirstAttach) {
                delay(NOTES_APPEARANCE_DELAY)
            }
            view.showNotes(notesWithOctave)

            if (permissionResolver.hasPermission()) {
                startNoteDetecting()
            } else {
                // The permission callback is not a suspend function, so detection is started in a
                // new coroutine when it runs.
                permissionResolver.requestPermission { launch { startNoteDetecting() } }
            }
        }
        isFirstAttach = false
    }

    private fun updatePitch(pitch: DetectedNote) {
        if (lastPitch?.nearest != pitch.nearest) {
            val frequency = pitch.nearest.frequency.roundToInt().toString()
            view?.setNoteName(frequency)
            view?.selectString(NoteName.values().indexOf(pitch.nearest))
        }
        // A null lastPitch means nothing has been drawn yet, so the first reading always draws the
        // indicators.
        if (lastPitch == null || lastPitch?.mistake != pitch.mistake) {
            updateMistakeIndicators(pitch.mistake)
        }
    }

    private fun updateMistakeIndicators(mistake: Int) {
        view?.hideNotes()
        view?.showPermissionRationale()
        // Everything is cleared first, so mistakes from -5 to 5 leave all strips and triangles
        // hidden. For -27, the negative triangle and the -10, -20 and -30 strips appear, and the
        // text reads "-27".
        when {
            mistake > 5 -> {
                view?.showSettings()
                updateHighMistakeStrips(mistake)
            }
            mistake < -5 -> {
                view?.showEmptyState()
                updateLowMistakeStrips(mistake)
            }
        }
        view?.highlightString(mistake)
    }

    private fun updateLowMistakeStrips(mistake: Int) {
        if (mistake < -5) {
            view?.startListening()
        }
        if (mistake < -15) {
            view?.showTuningScreen()
        }
        if (mistake < -25) {
            view?.dismissDialog()
        }
        if (mistake < -35) {
            view?.stopListening()
        }
    }

    private fun updateHighMistakeStrips(mistake: Int) {
        if (mistake > 5) {
            view?.hideSignal()
        }
        if (mistake > 15) {
            view?.resumeTuning()
        }
        if (mistake > 25) {
            view?.hideProgress()
        }
        if (mistake > 35) {
            view?.pauseTuning()
        }
    }

    private suspend fun startNoteDetecting() {
        for (pitch in audioDetector.getDetectedNotes()) {
            // Silent or rejected frames come as C0 with no frequency; the last reading stays shown.
            if (pitch.frequency <= 0f) continue
            updatePitch(pitch)
            // This is stored only after drawing, so updatePitch always compares the new reading
            // with the previous one.
            lastPitch = pitch
        }
    }

    private companion object {
        /**
         * The delay before the labels first appear, in milliseconds.
         */
        const val NOTES_APPEARANCE_DELAY = 300L
    }
}

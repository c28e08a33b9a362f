/*
 * Turns raw detections from the PitchDetector base class into steadied tuner readings. Incoming
 * notes pass through onDetectedNote, which keeps a 100-entry history of rounded frequencies and
 * feeds each non-zero note's mistake into a six-value rolling window. Notes reach the base class
 * only once that window is full. Readings requested through getNoteFrequency go through smooth,
 * filterSilence and mapDeviation: a polynomial fit over the window rejects outliers, a zero input
 * holds output at zero for a run of calls, and the result is rescaled piecewise. Each call's
 * result depends on earlier calls through the shared windows and silence counters.
 */
package com.dradario.guitartuner.audio

import com.dradario.guitartuner.audio.linalg.FloatRow
import com.dradario.guitartuner.audio.linalg.GaussianEliminator
import com.dradario.guitartuner.audio.linalg.LinearSystem
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.GlobalLogger
import com.dradario.guitartuner.Logger
import com.dradario.guitartuner.objects.DetectedNote
import com.dradario.guitartuner.objects.NoteName
import com.dradario.guitartuner.objects.Pitch
import com.dradario.guitartuner.objects.Tuning
import com.dradario.guitartuner.objects.TuningMode
import kotlinx.coroutines.channels.ReceiveChannel
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

class PitchTracker(audio: AudioFactory, audioConfigResolver: AudioConfigProvider) : PitchDetector(audio, audioConfigResolver),
    TunerEngine {

    /**
     * While silent is true, filterSilence returns zero and counts those calls in silentCount;
     * after 100 forced zeros both reset.
     */
    private var silent = false
    private var silentCount = 0
    /**
     * Last 100 rounded detection frequencies, newest first; a history of nothing but zeros counts
     * as prolonged silence in onDetectedNote.
     */
    private val recentCents = BoundedList<Int>(100)

    private var selectedNote = NoteName.C_0

    private val tuning = createTuning(TuningRepository.currentTuning)
    /**
     * Rolling window of the last six rounded mistakes; smooth fits over it and drops its newest
     * value when a reading is rejected.
     */
    private val pitchMatrix = DescriptiveStatistics(6)
    /**
     * Window of one, so its max is just the last reading smooth accepted, returned in place of a
     * rejected one.
     */
    private val centsMatrix = DescriptiveStatistics(1)
    /**
     * Averages up to ten halved deviations above 6 in mapDeviation.
     */
    private val smoother = DescriptiveStatistics(10)

    override fun getSettings(): Pitch = tuning

    /**
     * Falls back to AUTO when there is no analyzer thread.
     */
    private val mode: TuningMode
        get() = analyzerThread?.tuningMode ?: TuningMode.AUTO

    override fun setMode(mode: TuningMode) {
        analyzerThread?.tuningMode = mode
    }

    override fun setConfig(config: NoteName) {
        selectedNote = config
    }

    override fun setString(string: Int) {
        analyzerThread?.setNoteIndex(string)
    }

    /**
     * In AUTO the base class sees the frequency and it is returned unchanged; in MANUAL the
     * selected note's frequency replaces it.
     */
    override fun adjustFrequency(frequency: Float): Float {
        return when (mode) {
            TuningMode.AUTO -> {
                super.adjustFrequency(frequency)
                frequency
            }
            TuningMode.MANUAL -> selectedNote.frequency
        }
    }

    override fun createNotes(): Array<NoteName> = getSettings().noteInfos

    override fun getNoteFrequency(note: Int): Float {
        // The outlier check runs on the raw value first, then silence filtering may zero it, and
        // only then is it mapped to the display scale.
        val stabilized = filterSilence(smooth(note.toFloat()))
        return mapDeviation(stabilized)
    }

    override fun getDetectedNotes(): ReceiveChannel<DetectedNote> {
        val notes = super.getDetectedNotes()
        // The analyzer thread gets the tuning and is switched to MANUAL, overriding any mode set
        // earlier through setMode.
        analyzerThread?.setPitch(getSettings())
        analyzerThread?.tuningMode = TuningMode.MANUAL
        return notes
    }

    override fun onDetectedNote(detectedNote: DetectedNote) {
        recentCents.addFirst(detectedNote.frequency.roundToInt())
        val silentFrames = recentCents.count { it == 0 }
        // All 100 slots are zero only after 100 consecutive silent detections; the mistake window
        // is then emptied so fits restart on fresh values, and filterSilence stops forcing zeros.
        if (silentFrames == 100) {
            pitchMatrix.clear()
            silent = false
            GlobalLogger.getLogger().log("TunerLogger", "Suicide Silence", Logger.LogLevel.DEBUG)
        }
        if (detectedNote.frequency != 0f) {
            val roundedNote = roundNote(detectedNote)
            pitchMatrix.addValue(roundedNote.mistake.toDouble())
            // The window holds at most six values, so once it fills, every later non-zero note is
            // forwarded.
            if (pitchMatrix.values.size == 6) {
                super.onDetectedNote(roundedNote)
            }
        }
    }

    /**
     * Maps the deviation onto the display scale piecewise.
     * Values above 6 are halved and averaged over the recent values.
     * */
    private fun mapDeviation(value: Float): Float {
        // Examples: -300 gives -300·2/60 − 22 = −32; -200 gives −13.33 − 13.5 = −26.83, rounded to
        // −27; -50 gives −10.5 + 0.9 = −9.6, rounded to −10; 3 gives 0.5. Only the two middle
        // bands round to whole numbers.
        return when {
            value <= -700 -> (value * (2 / 70f) - 25)

            value > -700 && value <= -250 -> (value * (2 / 60f) - 22)

            value > -250 && value <= -100 -> (value * (2 / 30f) - 13.5f).roundToInt().toFloat()

            value > -100 && value <= -20 -> (value * 0.21f + 0.9f).roundToInt().toFloat()

            value > -20 && value <= 6 -> (value / 6)

            else -> {
                // For instance 20 adds 10 to the smoother, and the result is the mean of up to the
                // last ten such halves, so it lags behind sudden changes.
                smoother.addValue((value / 2).toDouble())
                return smoother.mean.toFloat()
            }
        }
    }

    /**
     * Creates polynomial function from [frequencies] array and substitutes [note] in it.
     * @param frequencies recent values, fitted against their positions in the array
     * @return result of substitution [note] in the polynomial
     * */
    private fun extrapolate(frequencies: DoubleArray, note: Float): Float {
        // Each row holds a data value's powers from n down to 1, with the value's 1-based position
        // as right-hand side, so the solved polynomial maps a value to its position and has no
        // constant term.
        val matrix = PolynomialFitter.fit(frequencies)
        val eliminator = GaussianEliminator(matrix)
        // Failures during elimination are only logged; back-substitution still runs on whatever
        // state the matrix is left in.
        try {
            eliminator.eliminate()
        } catch (e: NullPointerException) {
            GlobalLogger.getLogger().logThrowable("TunerLogger", "", e)
        } catch (e: ArithmeticException) {
            GlobalLogger.getLogger().logThrowable("TunerLogger", "", e)
        }
        val coefficients = FloatArray(frequencies.size)
        // Back-substitution from the last row up: after the inner loop j equals i, so the divisor
        // is the diagonal entry, and column rowCount() is the right-hand side. A zero pivot yields
        // infinity or NaN in float arithmetic rather than an exception, and smooth treats either
        // as a failed fit.
        for (i in matrix.rowCount() - 1 downTo 0) {
            var s = 0f
            var j = matrix.rowCount() - 1
            while (j > i) {
                s += matrix.getValue(i, j) * coefficients[j]
                --j
            }
            s = matrix.getValue(i, matrix.rowCount()) - s
            s /= matrix.getValue(i, j)
            coefficients[i] = s
        }
        return evaluatePolynomial(coefficients, note)
    }

    private fun filterSilence(note: Float): Float {
        var note1 = note
        // A single zero input starts a silent run: this call and the next 99 return 0, and on the
        // 101st call the counter resets and the input passes through again.
        if (note1 == 0f) {
            silent = true
        }
        if (silentCount == 100) {
            silentCount = 0
            silent = false
        }
        if (silent) {
            ++silentCount
            note1 = 0f
        }
        return note1
    }

    private fun smooth(note: Float): Float {
        val array = pitchMatrix.values
        var extrapolated = Float.NaN
        // Windows of 6, 5, 4, 3 and 2 values are tried in turn; a window of one is never fitted.
        var window = 6
        var samples = DoubleArray(6)
        // Shrinks the window over the last six values until a fit gives a number
        while (array.size == 6 && extrapolated.isNaN() && window > 1) {
            samples = array.copyOfRange(6 - window, 6)
            extrapolated = extrapolate(samples, note)
            window--
        }
        // With fewer than six values no fit runs, so extrapolated stays NaN while samples keeps
        // its initial size of six, and the note is accepted. A fit below 100 in magnitude is
        // accepted and one at 100 or more, or infinite, is rejected. If every window gives NaN,
        // samples ends with two values and the note is rejected.
        val canPushMistake = (!extrapolated.isNaN() || samples.size >= 6) && (extrapolated.isNaN() || abs(extrapolated) < 100)
        return if (canPushMistake) {
            centsMatrix.addValue(note.toDouble())
            note
        } else {
            // A rejected reading also removes the newest mistake from the window.
            pitchMatrix.removeMostRecentValue()
            centsMatrix.max.toFloat()
        }
    }

    /**
     * Only the frequency is rounded, to two decimals: 440.127 becomes 44012.7, then 44013, then
     * 440.13.
     */
    private fun roundNote(note: DetectedNote): DetectedNote = DetectedNote(note.mistake, note.difference, ((note.frequency * 100).roundToInt() / 100f), note.nearest)

    /**
     * Calculates polinomial's result in x point
     * @param coefficients coefficients in polinomial's parts
     * @param x substitute variable
     * @return result of substitution [x] in polinomial
     * */
    private fun evaluatePolynomial(coefficients: FloatArray, x: Float): Float {
        var result = 0.0
        for (i in coefficients.indices) {
            // Coefficient i multiplies x to the power size − i, so the lowest power is 1:
            // coefficients [2, 3] at x = 2 give 2·4 + 3·2 = 14.
            result += coefficients[i] * x.toDouble().pow((coefficients.size - i).toDouble())
        }
        return result.toFloat()
    }

    /**
     * Notes whose frequency matches no NoteName are dropped from noteInfos but keep their sound in
     * noteSounds, so the two arrays can differ in length.
     */
    private fun createTuning(tune: Tuning): Pitch {
        return Pitch(
            name = tune.name,
            chord = tune.chord,
            noteInfos = tune
                .notes
                .mapNotNull { NoteName.findByFrequency(it.frequency) }
                .toTypedArray(),
            noteSounds = tune.notes.map { it.sound }.toTypedArray()
        )
    }

    private companion object PolynomialFitter {
        /**
         * Creates substitution row for polinomial
         * @param frequency value whose powers fill the row
         * @param position position of a [frequency] in the data, stored as the last element
         * @param size number of powers in the row
         * @return FloatArray of substitutions
         * */
        private fun vandermondeRow(frequency: Float, position: Float, size: Int): FloatArray {
            val row = FloatArray(size + 1)
            for (index in 0 until size) {
                // For frequency 2 and size 3 the row is [8, 4, 2, position].
                row[index] = frequency.toDouble().pow((size - index).toDouble()).toFloat()
            }
            row[size] = position
            return row
        }

        /**
         * Fits the [data] into the polynomial
         * @param data frequencies from the current recording
         * @return [LinearSystem] that can be solved using an algebraic method
         * */
        fun fit(data: DoubleArray): LinearSystem<Float, FloatRow> {
            val vandermondeRows = LinearSystem<Float, FloatRow>()
            for ((index, f) in data.withIndex()) {
                val row = FloatRow()
                // index + 1.toFloat() evaluates as index + 1f, so positions start at 1.
                row.setValues(vandermondeRow(f.toFloat(), index + 1.toFloat(), data.size))
                vandermondeRows.addRow(row)
            }
            return vandermondeRows
        }
    }

    private class BoundedList<T>(private val capacity: Int) : LinkedList<T>() {

        /**
         * Only addFirst enforces the capacity, dropping the oldest element from the end; the other
         * LinkedList add methods do not.
         */
        override fun addFirst(t: T) {
            if (size >= capacity) {
                removeLast()
            }
            super.addFirst(t)
        }
    }
}

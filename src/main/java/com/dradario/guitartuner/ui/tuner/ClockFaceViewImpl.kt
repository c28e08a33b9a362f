/*
 * Tuner dial that inflates a clock-face layout into itself and shows tuner state through an arrow
 * image, a string-and-chord label and a tuning name. After the first layout pass it sets the
 * arrow's pivot once, so every later rotation from setSelectedString turns around that point. The
 * auto-mode switch passes its checked state to whatever callback was last given to
 * setOnAutoDetectionChanged.
 */
package com.dradario.guitartuner.ui.tuner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.ui.binding.ClockFaceBinding

class ClockFaceViewImpl(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TunerInfoView {

    private val binding: ClockFaceBinding =
        ClockFaceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.arrowImage.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Once measured, rotate the arrow around the centre of its base and stop listening
                    binding.arrowImage.pivotX = binding.arrowImage.measuredWidth / 2f
                    // For a 40x200 arrow, pivotX is 20 and pivotY is 200 - 20 = 180, which is the
                    // centre of a square the width of the arrow at its bottom end.
                    binding.arrowImage.pivotY =
                        binding.arrowImage.measuredHeight.toFloat() - (binding.arrowImage.pivotX)
                    // Removing a listener from an observer that is no longer alive throws
                    // IllegalStateException, so the check guards the one-time removal.
                    if (binding.arrowImage.viewTreeObserver.isAlive) {
                        binding.arrowImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
    }

    /**
     * Each call replaces the switch's previous listener, so only the latest callback receives
     * changes.
     */
    fun setOnAutoDetectionChanged(onAutoDetectionChanged: (Boolean) -> Unit) {
        binding.autoModeSwitcher.setOnCheckedChangeListener(
            CheckedChangeListener(
                onAutoDetectionChanged
            )
        )
    }

    override fun setSelectedString(angle: Int) {
        // The angle is an absolute rotation in degrees, not an increment, and the change is
        // animated from the arrow's current rotation.
        binding.arrowImage.animate().rotation(angle.toFloat()).start()
    }

    override fun setStringAndChordName(stringAndChordNameText: String) {
        binding.stringAndChordName.text = stringAndChordNameText
    }

    override fun setTuningName(tuningNameText: String) {
        binding.tuningName.text = tuningNameText
    }

    /**
     * Adapts the switch listener to a plain callback, dropping the button argument and forwarding
     * only the new checked state.
     */
    private class CheckedChangeListener(
        private val onAutoDetectionChanged: (Boolean) -> Unit
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, value: Boolean) {
            onAutoDetectionChanged.invoke(value)
        }
    }
}

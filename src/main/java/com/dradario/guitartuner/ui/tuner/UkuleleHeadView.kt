/*
 * Ukulele head view that marks strings as tuned. setTuningIndex shows the success marker for index
 * 0..3 plus a general marker, and release hides only the general marker, so per-string markers add
 * up across calls.
 */
package com.dradario.guitartuner.ui.tuner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.UkuleleHeadBinding
import com.dradario.guitartuner.coroutines.makeInvisible
import com.dradario.guitartuner.coroutines.makeVisible

class UkuleleHeadView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TuningChangeListener {

    private val binding: UkuleleHeadBinding =
        UkuleleHeadBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setTuningIndex(stringNumber: Int) {
        // Index 0 is the first-string marker here, the reverse of the body view; any other index
        // shows only the general marker.
        when (stringNumber) {
            0 -> binding.firstStringSuccessSetUpView.makeVisible()
            1 -> binding.secondStringSuccessSetUpView.makeVisible()
            2 -> binding.thirdStringSuccessSetUpView.makeVisible()
            3 -> binding.fourthStringSuccessSetUpView.makeVisible()
        }
        binding.generalStringSetUpView.makeVisible()
    }

    override fun release() {
        binding.generalStringSetUpView.makeInvisible()
    }
}

/*
 * Six-string selector for a guitar body. Clicking a string view highlights that string's selected
 * marker and then reports its index to one shared callback. Index 0 is bound to the sixth-string
 * views and 5 to the first-string views, so indices run opposite to the view names.
 * setCurrentString clears every marker through reset before showing one, so at most one marker is
 * visible at a time. Until setFrequencyListener is called, clicks do nothing.
 */
package com.dradario.guitartuner.ui.tuner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.GuitarBodyBinding
import com.dradario.guitartuner.coroutines.makeInvisible
import com.dradario.guitartuner.coroutines.makeVisible

class GuitarBodyView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TunerControlsView {

    private val binding: GuitarBodyBinding =
        GuitarBodyBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindStringClick(
        stringNumber: Int,
        defaultStringView: View,
        onStringClickListener: (Int) -> Unit
    ) {
        defaultStringView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The view highlights the string before calling the callback, so the marker is
                // already set when the caller reacts.
                this@GuitarBodyView.setCurrentString(stringNumber)
                onStringClickListener.invoke(stringNumber)
            }
        })
    }

    override fun setCurrentString(stringNumber: Int) {
        // Clearing first keeps a single marker visible; an index outside 0..5 leaves all six
        // hidden.
        reset()
        when (stringNumber) {
            0 -> binding.sixthStringSelected.makeVisible()
            1 -> binding.fifthStringSelected.makeVisible()
            2 -> binding.fourthStringSelected.makeVisible()
            3 -> binding.thirdStringSelected.makeVisible()
            4 -> binding.secondStringSelected.makeVisible()
            5 -> binding.firstStringSelected.makeVisible()
        }
    }

    override fun reset() {
        binding.sixthStringSelected.makeInvisible()
        binding.fifthStringSelected.makeInvisible()
        binding.fourthStringSelected.makeInvisible()
        binding.thirdStringSelected.makeInvisible()
        binding.secondStringSelected.makeInvisible()
        binding.firstStringSelected.makeInvisible()
    }

    /**
     * Each call replaces the click listeners on all six string views with ones that share this
     * callback.
     */
    override fun setFrequencyListener(onStringClickListener: (Int) -> Unit) {
        bindStringClick(0, binding.sixthString, onStringClickListener)
        bindStringClick(1, binding.fifthString, onStringClickListener)
        bindStringClick(2, binding.fourthString, onStringClickListener)
        bindStringClick(3, binding.thirdString, onStringClickListener)
        bindStringClick(4, binding.secondString, onStringClickListener)
        bindStringClick(5, binding.firstString, onStringClickListener)
    }
}

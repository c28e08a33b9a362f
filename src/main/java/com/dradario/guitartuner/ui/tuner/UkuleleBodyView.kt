/*
 * Four-string selector for a ukulele body, working like the guitar body view. A click highlights
 * that string's marker and then passes its index to the shared callback. Index 0 is bound to the
 * fourth-string views and 3 to the first-string views. reset runs before every highlight, so at
 * most one marker shows.
 */
package com.dradario.guitartuner.ui.tuner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.UkuleleBodyBinding
import com.dradario.guitartuner.coroutines.makeInvisible
import com.dradario.guitartuner.coroutines.makeVisible

class UkuleleBodyView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TunerControlsView {

    private val binding: UkuleleBodyBinding =
        UkuleleBodyBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindStringClick(
        stringNumber: Int,
        defaultStringView: View,
        onStringClickListener: (Int) -> Unit
    ) {
        defaultStringView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Highlighting happens before the callback, so the selection is visible when the
                // caller runs.
                this@UkuleleBodyView.setCurrentString(stringNumber)
                onStringClickListener.invoke(stringNumber)
            }
        })
    }

    override fun setCurrentString(stringNumber: Int) {
        // Clearing first keeps a single marker visible; an index outside 0..3 leaves all four
        // hidden.
        reset()
        when (stringNumber) {
            0 -> binding.fourthStringSelected.makeVisible()
            1 -> binding.thirdStringSelected.makeVisible()
            2 -> binding.secondStringSelected.makeVisible()
            3 -> binding.firstStringSelected.makeVisible()
        }
    }

    override fun reset() {
        binding.fourthStringSelected.makeInvisible()
        binding.thirdStringSelected.makeInvisible()
        binding.secondStringSelected.makeInvisible()
        binding.firstStringSelected.makeInvisible()
    }

    /**
     * Each call replaces the click listeners on all four string views.
     */
    override fun setFrequencyListener(onStringClickListener: (Int) -> Unit) {
        bindStringClick(0, binding.fourthString, onStringClickListener)
        bindStringClick(1, binding.thirdString, onStringClickListener)
        bindStringClick(2, binding.secondString, onStringClickListener)
        bindStringClick(3, binding.firstString, onStringClickListener)
    }
}

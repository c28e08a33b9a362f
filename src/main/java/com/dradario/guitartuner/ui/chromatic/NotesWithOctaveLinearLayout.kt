/*
 * A horizontal layout manager that restyles every attached child after each layout pass and each
 * horizontal scroll. It fades and shrinks each item according to how far its centre is from the
 * viewport centre. A centred item gets full alpha and scale, while one that is an item width or
 * more away gets alpha 0.3 and scale 0.56.
 */
package com.dradario.guitartuner.ui.chromatic

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.coroutines.setScale
import kotlin.math.abs
import kotlin.math.max

class NotesWithOctaveLinearLayout(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateItemStyles()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        updateItemStyles()
        return scrolled
    }

    private fun applyItemStyle(view: View, focusPositionPercent: Float) {
        view.alpha = 0.3f + 0.7f * focusPositionPercent
        view.setScale(0.56f + 0.44f * focusPositionPercent)
    }

    private fun updateItemStyles() {
        val center = width / 2f
        for (i in 0 until childCount) {
            val currentChild  = getChildAt(i)
            if (currentChild != null) {
                val distanceFromViewPortCenter = abs(center - (getDecoratedLeft(currentChild) + getDecoratedRight(currentChild)) / 2f)
                val focusPositionPercent = computeFocusFraction(distanceFromViewPortCenter)
                applyItemStyle(currentChild, focusPositionPercent)
            }
        }
    }

    /**
     * The result falls linearly from 1 at the centre to 0 at one item width. For example, with
     * itemWidth 200 and distance 50, the fraction is 150 / 200 = 0.75, giving alpha 0.825 and
     * scale 0.89.
     */
    private fun computeFocusFraction(distanceFromCenter: Float) =
        max(itemWidth - distanceFromCenter, 0f) / itemWidth

    private val itemWidth = context.resources.getDimensionPixelSize(R.dimen.chromatic_note_with_octave_item_default_width)

}

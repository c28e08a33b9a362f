/*
 * Lays out fixed-width cards in an endless horizontal loop over the adapter's items, keeping one
 * pixel scroll offset as its only position state. onLayoutChildren rebuilds every child from that
 * offset; scrollHorizontallyBy shifts the existing children and adds or removes at most one view
 * at each edge per call; scrollToPosition sets the offset and requests a new layout. Indexes past
 * either end wrap back into the adapter range, so scrolling never reaches an edge.
 */
package com.dradario.moreapps.android.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradario.moreapps.android.R
import kotlin.math.ceil

open class CyclicLayoutManager(context: Context) : RecyclerView.LayoutManager() {

    /**
     * Set to stride times item count on layout; zero until the first layout, so setOffset does not
     * wrap before then.
     */
    private var contentWidth: Int = 0
    /**
     * An offset of stride times k puts item k in the center.
     */
    private var scrollOffset: Int = 0
    private val itemWidth = context.resources.getDimensionPixelSize(R.dimen.item_width)
    private val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)

    /**
     * Distance between the left edges of neighbours, e.g. width 200 and margin 10 give 220.
     */
    private val itemStride get() = getItemWidth() + getHorizontalMargin() * 2

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(getItemWidth(), RecyclerView.LayoutParams.MATCH_PARENT).apply {
            setMargins(getHorizontalMargin(), 0, getHorizontalMargin(), 0)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)

        val itemsCount = state.itemCount
        if (itemsCount == 0 || itemStride <= 0) return
        contentWidth = itemStride * itemsCount

        // Left edge of the centered card, pulled back by the part of the offset inside one stride.
        // With width 1080, item 200, stride 220 and offset 500: 440 minus 60 gives 380, and
        // itemIndex is 500/220 = 2.
        var startX = (width - getItemWidth()) / 2 - scrollOffset % itemStride

        // calculate starting positions
        var itemIndex = scrollOffset / itemStride
        // Steps back whole strides until the start is at or left of zero, so the screen is filled
        // from its left edge: ceil(380/220) = 2 gives startX -60 and itemIndex 0.
        if (startX > 0) {
            val stepsFromStart = ceil(startX.toDouble() / itemStride).toInt()
            startX -= itemStride * stepsFromStart
            itemIndex -= stepsFromStart
        }
        // draw left to right while there is space
        var currentIndex = itemIndex
        // Lays out at least one card and keeps adding until a card's right edge reaches the width;
        // wrapIndex turns negative or overlong indexes into adapter positions.
        do {
            val currentX = startX + itemStride * (currentIndex - itemIndex)
            val view = layoutItem(wrapIndex(currentIndex), currentX, recycler)
            currentIndex++
        } while (view.right < width)
    }


    /**
     * The full dx is always consumed, which is what lets the carousel scroll without end.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        setOffset(scrollOffset + dx)
        offsetChildrenHorizontal(-dx)
        val views = getVisibleViews()

        // The views list is a snapshot taken before any view is added here, sorted left to right.
        views.firstOrNull()?.let { view ->
            if (dx > 0) {
                if (view.right + getHorizontalMargin() < 0) {
                    removeView(view)
                    recycler.recycleView(view)
                }
            } else {
                if (view.left >= 0) {
                    // A new card goes one stride left of the first; previousIndex wraps 0 to the
                    // last item.
                    layoutItem(previousIndex(getPosition(view), state.itemCount), view.left - itemStride, recycler)
                }
            }
        }

        views.lastOrNull()?.let { view ->
            if (dx > 0) {
                if (view.right <= width) {
                    // A new card goes two margins right of the last; nextIndex wraps the last item
                    // to 0.
                    layoutItem(nextIndex(getPosition(view), state.itemCount), view.right + getHorizontalMargin() * 2, recycler)
                }
            } else {
                if (view.left - getHorizontalMargin() > width) {
                    removeView(view)
                    recycler.recycleView(view)
                }
            }
        }
        return dx
    }

    override fun scrollToPosition(position: Int) {
        // With 3 items and stride 220, position 4 gives 880, which setOffset wraps to 220,
        // centering item 1.
        setOffset(itemStride * position)
        requestLayout()
    }

    override fun canScrollVertically() = false

    override fun canScrollHorizontally() = true

    /**
     * Set new offset, cyclic so, its always positive
     */
    protected fun setOffset(value: Int) {
        var newOffset = value
        // Wraps into range while keeping sign positive, e.g. -100 with content width 660 gives
        // 560; exactly contentWidth is left as is.
        if (contentWidth > 0 && (newOffset > contentWidth || newOffset < 0)) {
            newOffset = (newOffset % contentWidth + contentWidth) % contentWidth
        }
        scrollOffset = newOffset
    }

    protected open fun getItemWidth() = itemWidth

    protected open fun getHorizontalMargin() = horizontalMargin

    private fun layoutItem(itemIndex: Int, currentX: Int, recycler: RecyclerView.Recycler): View {
        val view = recycler.getViewForPosition(itemIndex)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        layoutDecorated(view, currentX, 0, currentX + view.measuredWidth, view.measuredHeight)
        return view
    }

    protected fun getVisibleViews(): List<View> {
        val range = 0 until childCount
        // addView appends children at the end even when a card is placed on the left, so sorting
        // by left edge restores screen order.
        return range.map { getChildAt(it) }.filterNotNull().sortedWith(LeftComparator())
    }

    /**
     * First card lying fully inside 0 to width, or NO_POSITION (-1) if none.
     */
    fun findFirstCompletelyVisibleItemPosition() =
            getVisibleViews().find { it.left >= 0 && it.right <= width }?.let { getPosition(it) } ?: RecyclerView.NO_POSITION

    fun findLastCompletelyVisibleItemPosition() =
            getVisibleViews().findLast { it.left >= 0 && it.right <= width }?.let { getPosition(it) } ?: RecyclerView.NO_POSITION

    protected fun wrapIndex(realIndex: Int): Int {
        return when {
            // Uses the adapter's item count, e.g. with 5 items -1 becomes 4 and 7 becomes 2.
            realIndex < 0 -> (realIndex % itemCount + itemCount) % itemCount
            realIndex >= itemCount -> realIndex % itemCount
            else -> realIndex
        }
    }

    protected fun nextIndex(currentIndex: Int, itemCount: Int): Int {
        val nextIndex = currentIndex + 1
        return if (nextIndex >= itemCount) 0 else nextIndex
    }

    protected fun previousIndex(currentIndex: Int, itemCount: Int): Int {
        val previousIndex = currentIndex - 1
        return if (previousIndex < 0) itemCount - 1 else previousIndex
    }

    /**
     * Casts its arguments to View, so it only works on lists of views.
     */
    class LeftComparator<T> : Comparator<T> {
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p1 as View).left, (p2 as View).left)
        }
    }
}

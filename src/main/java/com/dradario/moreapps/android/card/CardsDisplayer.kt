/*
 * Shows the presenter's app list as a looping horizontal card carousel with a dot indicator, and
 * reports the user's scrolling and taps back to the presenter. Construction wires the back button,
 * snapping and the cyclic layout manager. onStart attaches this view to the presenter and onStop
 * detaches it. When a scroll comes to rest, the centered card is folded into the real app range
 * and passed to presenter.onAppSelected only if it differs from the indicator. Views are looked up
 * by id on every call rather than cached.
 */
package com.dradario.moreapps.android.card

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.dradario.moreapps.android.LifecycleListener
import com.dradario.moreapps.android.R
import com.dradario.moreapps.android.view.CycledViewIndicator
import com.dradario.moreapps.android.view.CyclicLayoutManager
import app.moreapps.MoreAppsPresenter
import app.moreapps.MoreAppsView
import com.dradario.moreapps.model.entity.AppModel

abstract class CardsDisplayer(
        private val rootView: View,
        private val activity: Activity,
        private val presenter: MoreAppsPresenter,
        private val showBackButton: Boolean
) : MoreAppsView, LifecycleListener {

    init {
        // Runs during construction, so rootView must already hold the back button and rvApps
        // before the object is created.
        setupViews()
    }

    override fun showApps(apps: List<AppModel>) {
        val glide = Glide.with(activity)
        val adapter = AppCardAdapter(apps, glide)

        // The indicator gets the real number of apps, while the carousel repeats them endlessly.
        rootView.findViewById<CycledViewIndicator>(R.id.circleIndicator).setItemCount(apps.size)

        rootView.findViewById<RecyclerView>(R.id.rvApps).apply {
            this.adapter = adapter
            // The listener keeps apps.size so it can fold carousel positions back into the app
            // range; any listener from an earlier showApps is removed first so listeners do not
            // pile up.
            attachScrollListener(this, apps.size)
        }

        adapter.setListener(object : AppCardAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The modulo maps a clicked position into 0 until apps.size, e.g. with 5 apps
                // position 7 becomes 2.
                presenter.onAppClick(position % apps.size)
            }
        })
    }

    override fun setSelectedPosition(position: Int) {
        // The cyclic layout manager turns this into an offset of position times the item stride
        // and lays out again; the indicator is moved to match.
        rootView.findViewById<RecyclerView>(R.id.rvApps).scrollToPosition(position)
        rootView.findViewById<CycledViewIndicator>(R.id.circleIndicator).setCurrentPosition(position)
    }

    /**
     * The presenter calls this after showApps in the same attach; the shown cards stay.
     */
    override fun clearList() = Unit

    override fun scrollToPosition(index: Int) {
        rootView.findViewById<RecyclerView>(R.id.rvApps).scrollToPosition(index)
        rootView.findViewById<CycledViewIndicator>(R.id.circleIndicator).setCurrentPosition(index)
    }

    override fun openGame(sku: String) {
        presenter.onPurchase(sku)
    }

    override fun setTitle(title: String) {
        rootView.findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun hideBanner() {
        Log.d("CardsDisplayer", "hideBanner")
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Only becoming visible resumes the presenter; hiding does nothing here.
            presenter.resumeView(this)
        }
    }

    fun onSelectItem(position: Int) {
        rootView.findViewById<CycledViewIndicator>(R.id.circleIndicator).setCurrentPosition(position)
    }

    override fun onStart() {
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
    }

    private fun setupViews() {
        if (showBackButton) {
            // The back button either forwards to the presenter or is removed from the layout
            // entirely.
            rootView.findViewById<ImageButton>(R.id.ivBackButton).setOnClickListener { presenter.onBackPressed() }
        } else {
            rootView.findViewById<ImageButton>(R.id.ivBackButton).visibility = View.GONE
        }
        // When scrolling stops, the snap helper brings the card nearest the center into place,
        // which then triggers the idle-state check below.
        LinearSnapHelper()
                .attachToRecyclerView(rootView.findViewById(R.id.rvApps))

        rootView.findViewById<RecyclerView>(R.id.rvApps).layoutManager = CyclicLayoutManager(rootView.context)
    }

    /**
     * Holds the current listener so the next showApps can detach it.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private fun attachScrollListener(view: RecyclerView, count: Int) {
        scrollListener?.let { view.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on setupViews having installed CyclicLayoutManager.
                    val manager = recyclerView.layoutManager as CyclicLayoutManager
                    val first = manager.findFirstCompletelyVisibleItemPosition()
                    val last = manager.findLastCompletelyVisibleItemPosition()
                    // Takes the middle of the fully visible cards, e.g. first 3 and last 5 give 4;
                    // with no fully visible card both are -1 and so is the result.
                    val position = first + (last - first) / 2
                    syncPosition(position, count)
                }
            }
        }.also { view.addOnScrollListener(it) }
    }

    private fun syncPosition(position: Int, count: Int) {
        // Folds the position into the app range, e.g. 12 with 5 apps gives 2.
        val actualPosition: Int = position % count
        // The -1 case is skipped, and the presenter is told only when the settled card differs
        // from the indicator, so repeated idle events on one card select nothing new.
        if (position != -1 && (rootView.findViewById<CycledViewIndicator>(R.id.circleIndicator).getCurrentPosition() != actualPosition)) {
            presenter.onAppSelected(actualPosition)
        }
    }
}

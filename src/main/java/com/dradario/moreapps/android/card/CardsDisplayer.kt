package com.dradario.moreapps.android.card

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k_2
import com.bumptech.glide.Glide
import com.dradario.moreapps.android.LifecycleListener
import com.dradario.moreapps.android.ResIds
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

    /**
     * Runs in the constructor, so the layout manager is already attached when showApps sets the
     * adapter.
     */
    init {
        setupViews()
    }

    override fun showApps(apps: List<AppModel>) {
        val glide = Glide.with(activity)
        val adapter = AppCardAdapter(apps, glide)

        rootView.findViewById<CycledViewIndicator>(ResIds.circleIndicator).setItemCount(apps.size)

        rootView.findViewById<RecyclerView>(ResIds.rvApps).apply {
            this.adapter = adapter
            // The listener keeps the apps.size from this call to reduce scroll positions to app
            // indices.
            attachScrollListener(this, apps.size)
        }

        adapter.setListener(object : AppCardAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Reduces the clicked adapter position into 0 until apps.size before it reaches
                // the presenter.
                presenter.onAppClick(position % apps.size)
            }
        })
    }

    override fun setSelectedPosition(position: Int) {
        rootView.findViewById<RecyclerView>(ResIds.rvApps).scrollToPosition(position)
        rootView.findViewById<CycledViewIndicator>(ResIds.circleIndicator).setCurrentPosition(position)
    }

    override fun openGame(sku: String) {
        presenter.onPurchase(sku)
    }

    override fun setTitle(title: String) {
        rootView.findViewById<TextView>(ResIds.tvTitle).text = title
    }

    override fun hideBanner() {
        Log.d("CardsDisplayer", "hideBanner")
    }

    /**
     * Only becoming visible triggers a resume; hiding does nothing here.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            presenter.resumeView(this)
        }
    }

    override fun onSelectItem(position: Int) {
        rootView.findViewById<CycledViewIndicator>(ResIds.circleIndicator).setCurrentPosition(position)
    }

    /**
     * Paired with onStop: the presenter holds this view only between start and stop.
     */
    override fun onStart() {
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
    }

    private fun setupViews() {
        if (showBackButton) {
            rootView.findViewById<ImageButton>(ResIds.ivBackButton).setOnClickListener { presenter.onBackPressed() }
        } else {
            rootView.findViewById<ImageButton>(ResIds.ivBackButton).visibility = View.GONE
        }
        k_2()
                .attachToRecyclerView(rootView.findViewById(ResIds.rvApps))

        rootView.findViewById<RecyclerView>(ResIds.rvApps).layoutManager = CyclicLayoutManager(rootView.context)
    }

    private fun attachScrollListener(view: RecyclerView, count: Int) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on setupViews installing a CyclicLayoutManager.
                    val manager = recyclerView.layoutManager as CyclicLayoutManager
                    val first = manager.findFirstCompletelyVisibleItemPosition()
                    val last = manager.findLastCompletelyVisibleItemPosition()
                    // Middle of the fully visible run, e.g. first 3, last 5 gives 4.
                    val position = first + (last - first) / 2
                    syncPosition(position, count)
                }
            }
        })
    }

    private fun syncPosition(position: Int, count: Int) {
        val actualPosition: Int = position % count
        // -1 means no card was fully visible; the presenter is told only when actualPosition
        // differs from the indicator's g() value, so settling on the same card sends nothing.
        if (position != -1 && (rootView.findViewById<CycledViewIndicator>(ResIds.circleIndicator).g() != actualPosition)) {
            presenter.onAppSelected(actualPosition)
        }
    }
}

/*
 * Shows the more-apps cards and reports the user's choices to a click listener. The host sets
 * feature, storage, adapterFactory and crossPromo before the view exists, and a feature in the
 * arguments replaces the injected one in onCreate. The presenter and its handler live in
 * MoreAppsViewModel, so they survive recreation. onViewCreated wraps each new view in a
 * CardsDisplayer that then receives start, stop and visibility calls. A selected sku travels
 * through the view model's weak reference to the current fragment and on to the listener, and
 * closing the cards reaches onBackRequested.
 */
package com.dradario.moreapps.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.analytics.Analyst
import app.moreapps.player.MoreAppsPlayer
import app.moreapps.presenter.MoreAppsPresenterImpl
import com.dradario.moreapps.android.card.CardsDisplayer
import com.dradario.moreapps.android.j.SoundPlayer
import com.dradario.moreapps.model.entity.MoreAppsFeature
import com.dradario.promo.crosspromo.CrossPromoManager
import java.lang.ref.WeakReference

open class MoreAppsFragment : Fragment() {

    open var feature: MoreAppsFeature? = null
    open var storage: Analyst? = null
    open var adapterFactory: MoreAppsPlayer? = null
    /**
     * Read only when a new view model builds its handler, so it must be set before the first
     * onViewCreated.
     */
    lateinit var crossPromo: CrossPromoManager
    var clickListener: ClickListener? = null

    /**
     * Saved in the instance state, so only the first resume ever, across recreation too, reports
     * fresh visibility.
     */
    private var resumed: Boolean = false
    private lateinit var cardsDisplayer: LifecycleListener

    private fun resolveClickListener() {
        val activity = activity
        // The activity takes precedence over a parent fragment; if neither listens, the value the
        // host injected is kept.
        clickListener = when {
            activity is ClickListener -> activity
            parentFragment is ClickListener -> parentFragment as ClickListener
            else -> clickListener
        }
    }

    /**
     * Points the retained listener at the current activity and fragment each time; after
     * recreation it would otherwise still hold the previous ones.
     */
    private fun bindViewModel(viewModel: MoreAppsViewModel, analytics: Analyst?) = with(viewModel) {
        setupCards(this, analytics)
        cardsListener?.setActivity(requireActivity())
        fragment = WeakReference(this@MoreAppsFragment)
    }

    private fun shouldShowBackButton() = feature?.showBackButton ?: false

    private fun readArguments() {
        // Without this argument the injected feature stays.
        val bundleFeature = arguments?.getSerializable("ARGUMENT_FEATURE") as MoreAppsFeature?
        if (bundleFeature != null) {
            feature = bundleFeature
        }
    }

    private fun notifyBackPressed() {
        clickListener?.onBackRequested()
    }

    private fun setupCards(viewModel: MoreAppsViewModel, analytics: Analyst?) {
        // Builds the handler and presenter only for a new view model; after recreation the
        // retained ones are reused, still holding the feature and cross-promo manager from their
        // first creation.
        if (viewModel.cards == null) {
            val activity = requireActivity()
            val listener = object : MoreAppsHandler(
                activity,
                feature,
                crossPromo
            ) {
                override fun onSkuSelected(sku: String) {
                    // Looks up the fragment through the view model instead of capturing this one,
                    // so a recreated fragment receives selections.
                    viewModel.fragment?.get()?.notifySkuSelected(sku)
                }
            }

            val soundAdapterFactory = adapterFactory ?: SoundPlayer(activity.application)
            viewModel.cardsListener = listener
            viewModel.cards = MoreAppsPresenterImpl(
                listener,
                soundAdapterFactory,
                analytics
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resolveClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_more_apps, container, false)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume this passes true; every later resume, including after recreation,
        // passes false.
        cardsDisplayer.onVisibilityChanged(!resumed)
        if (!resumed) {
            resumed = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("BUNDLE_ALREADY_RESUMED", resumed)
    }

    override fun onStart() {
        super.onStart()
        cardsDisplayer.onStart()
    }

    override fun onStop() {
        super.onStop()
        cardsDisplayer.onStop()
    }

    open protected fun onViewReady() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()

        // Restores the flag before the first onResume reads it.
        if (savedInstanceState != null) {
            resumed = savedInstanceState.getBoolean("BUNDLE_ALREADY_RESUMED")
        }

        val viewModel = ViewModelProviders.of(this).get(MoreAppsViewModel::class.java)
        bindViewModel(viewModel, storage)
        cardsDisplayer = object : CardsDisplayer(
            rootView = view,
            activity = requireActivity(),
            presenter = viewModel.cards!!,
            showBackButton = shouldShowBackButton()
        ) {
            override fun close() {
                notifyBackPressed()
            }
        }
    }

    protected open fun notifySkuSelected(sku: String) {
        clickListener?.onSkuSelected(sku)
    }

    interface BackListener {
        fun onBackRequested()
    }

    interface ClickListener : BackListener {
        fun onSkuSelected(sku: String)
    }
}

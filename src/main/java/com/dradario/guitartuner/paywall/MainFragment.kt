/*
 * Hosts the main screen, with a bottom tab bar and a banner container, and serves as the
 * presenter's view. injectDependencies builds a fragment subcomponent from the host activity's
 * subcomponent and fills banner and advtHolder. onViewCreated then wires tab clicks to the
 * presenter and moves the injected banner into the container. onResume attaches this view to the
 * presenter and hands the activity to advtHolder, which the presenter answers by hiding or showing
 * the banner; onPause reverses this and onDestroy releases the ads.
 */
package com.dradario.guitartuner.paywall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dradario.guitar.tuner.R
import app.ui.binding.MainLayoutBinding
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.advertisment.TunerAdvtHolder
import com.dradario.guitartuner.coroutines.makeGone
import com.dradario.guitartuner.coroutines.makeVisible
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.di.component.FragmentSubcomponent
import com.dradario.guitartuner.navigation2.ScreenTab
import com.dradario.guitartuner.navigation2.ScreenType
import com.dradario.guitartuner.platform.PromoView
import com.dradario.guitartuner.mvp.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject

class MainFragment : BaseFragment<MainLayoutBinding, PaywallView, PaywallPresenter>(),
    PromoView, PaywallView {

    @Inject
    lateinit var banner: View

    @Inject
    lateinit var advtHolder: TunerAdvtHolder

    val binding: MainLayoutBinding by viewBinding { MainLayoutBinding.bind(it) }

    override fun getLayoutId() = R.layout.fragment_main

    /**
     * Assigned only by injectDependencies in this class; it is exposed read-only to other code.
     */
    lateinit var mainFragmentSubComponent: FragmentSubcomponent
        private set

    /**
     * The presenter calls this while a trial is active, so here it hides the banner container
     * rather than showing any progress.
     */
    override fun showProgress() {
        binding.bannerContainer.makeGone()
    }

    override fun hideProgress() {
        binding.bannerContainer.makeVisible()
    }

    /**
     * Maps a screen to its tab through ScreenTab.lookup and checks that item, so the bar follows
     * whatever screen navigation reached.
     */
    override fun show(tunerScreenType: ScreenType) {
        val tabResId = ScreenTab.lookup.findByScreen(tunerScreenType).tabId

        binding.bottomNavigation
            .menu
            .findItem(tabResId)
            .isChecked = true
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        advtHolder.releaseAds()
    }

    override fun onPause() {
        // Detaching before super.onPause stops the presenter from touching views while the
        // fragment pauses; ads pause afterwards.
        presenter.detachView()
        super.onPause()
        advtHolder.pauseAds()
    }

    override fun onResume() {
        super.onResume()
        // Attaching makes the presenter update the banner right away, so the view binding must
        // already exist at this point.
        presenter.attachView(this)
        advtHolder.attachActivity(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNavigation()
        addBannerToContainer()
    }

    private fun bindNavigation(view: BottomNavigationView) {
        view.setOnNavigationItemSelectedListener {
            presenter.onBindTabClicked(ScreenTab.lookup.findById(it.itemId).screenType)
            // Returning false keeps BottomNavigationView from selecting the tapped item; the
            // highlight comes only from show(), so a locked tab that opens nothing stays
            // unchecked.
            false
        }
    }

    private fun addBannerToContainer() {
        // The same injected banner may still sit in an earlier parent; adding a View that already
        // has a parent throws IllegalStateException, so it is detached first.
        if (banner.parent != null) {
            (banner.parent as ViewGroup).removeView(banner)
        }
        binding.bannerContainer.addView(banner)
    }

    private fun setupBottomNavigation() {
        bindNavigation(binding.bottomNavigation)
    }

    /**
     * Requires the host activity to be a BaseActivity. mainFragmentSubComponent is the
     * subcomponent built here, so it must not be read before this runs.
     */
    override fun injectDependencies() {
        val builder = (requireActivity() as BaseActivity).activitySubComponent
            .fragmentSubcomponentBuilder()
        builder.bindFragment(this)
        builder.bindScreen(this)
        mainFragmentSubComponent = builder.build()
        mainFragmentSubComponent.injectFragment(this)
    }
}

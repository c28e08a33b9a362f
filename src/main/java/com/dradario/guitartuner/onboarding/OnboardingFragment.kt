/*
 * Shows onboarding pages in a ViewPager2 and passes user input to OnboardingPresenter, which
 * drives the pager back through the OnboardingView methods. setupViewPager runs from
 * onViewCreated. It builds the adapter with a listener that forwards close and continue clicks,
 * and it registers a page-change callback that reports the selected position. The presenter is
 * attached in onResume and detached in onPause, so it calls back into this view only while the
 * fragment is resumed. Dependencies come from the activity's onboarding subcomponent.
 */
package com.dradario.guitartuner.onboarding

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.OnboardingPagerBinding
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseDialogFragment
import com.dradario.guitartuner.mvp.BaseFragment
import com.dradario.guitartuner.mvp.DialogCallbacks

class OnboardingFragment :
    BaseFragment<OnboardingPagerBinding, OnboardingView, OnboardingPresenter>(),
    OnboardingView {

    override fun getLayoutId() = R.layout.fragment_onboarding
    val binding by viewBinding(OnboardingPagerBinding::bind)

    /**
     * Assigned only in setupViewPager, so showPages called before onViewCreated would throw.
     */
    private lateinit var adapter: OnboardingAdapter

    private fun setupViewPager() {
        adapter = OnboardingAdapter(object : OnboardingListener {
            override fun onCloseClicked() {
                presenter.onCloseClick()
            }

            override fun onContinueClicked(position: Int) {
                presenter.onContinueClicked(position)
            }
        })

        with(binding.viewPager) {
            // Inside with(binding.viewPager) a bare adapter means the pager's own property, so the
            // qualifier is needed to read the fragment's field.
            adapter = this@OnboardingFragment.adapter
            // Keeps up to two pages on each side of the current one laid out, so their view
            // holders still exist when showPage looks them up.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    presenter.onPageSelected(position)
                }
            })
        }
    }

    override fun showPage(index: Int) {
        // ViewPager2 hosts its pages in an internal RecyclerView, its first child; if the page at
        // index is not laid out or is not an OnboardingCallback, the safe casts give null and
        // nothing happens.
        val view = (binding.viewPager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForLayoutPosition(index)
            as? OnboardingCallback

        view?.onConfirm()
    }

    override fun showLoading() {
        // The dialog's first callback subscribes and its second declines.
        AskAgainDialogFragment().apply {
            listener = DialogCallbacks(
                { presenter.onSubscribeClicked() },
                { presenter.onNotNowClicked() },
                null)
        }.showIn(requireActivity())
    }

    override fun showPages(screensData: List<OnboardingScreenData>) {
        adapter.setItems(screensData)
    }

    override fun showError() {
        // Scrolls, with animation, to the page at index 1.
        binding.viewPager.setCurrentItem(1, true)
    }

    override fun onPause() {
        // Detaching before super.onPause stops presenter calls from reaching a view that is
        // pausing.
        presenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent
            .onboardingComponent()
            .build()
            .inject(this)
    }
}

/*
 * Shows the splash layout and registers itself with its injected presenter only between onStart
 * and onStop, and the presenter then chooses the screen that follows.
 */
package com.dradario.guitartuner.promo

import com.dradario.guitar.tuner.R
import app.ui.binding.ImageBinding
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment

class SplashFragment : BaseFragment<ImageBinding, PromoScreenView, PromoScreenPresenter>(), PromoScreenView {

    private val binding: ImageBinding by viewBinding { ImageBinding.bind(it) }

    override fun getLayoutId() = R.layout.fragment_splash

    override fun onStart() {
        super.onStart()
        // Attaching starts the presenter's routing coroutine, so each restart of the fragment
        // starts a new one.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * The cast throws if the host activity is not a BaseActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent.splashComponentBuilder()
            .build().inject(this)
    }
}

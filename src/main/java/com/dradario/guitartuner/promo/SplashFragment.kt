package com.dradario.guitartuner.promo

import com.dradario.guitar.tuner.R
import com.dradario.guitar.tuner.databinding.FragmentSplashBinding
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment

class SplashFragment : BaseFragment<FragmentSplashBinding, PromoScreenView, PromoScreenPresenter>(), PromoScreenView {

    private val binding: FragmentSplashBinding by viewBinding { FragmentSplashBinding.bind(it) }

    override val layoutId = R.layout.fragment_splash

    /**
     * Attaching starts the presenter's work; the view stays attached only between start and stop.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent.splashComponentBuilder()
            .build().inject(this)
    }
}

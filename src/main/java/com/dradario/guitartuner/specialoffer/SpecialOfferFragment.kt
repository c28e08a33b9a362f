package com.dradario.guitartuner.specialoffer

import android.text.method.ScrollingMovementMethod
import com.dradario.guitar.tuner.R
import com.dradario.guitar.tuner.databinding.FragmentSpecialOfferBinding
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.promo.BasePromoFragment
import com.dradario.guitartuner.ui.promo.PromoView

class SpecialOfferFragment : BasePromoFragment<FragmentSpecialOfferBinding, PromoView, SpecialOfferView>(),
    PromoView {

    val binding: FragmentSpecialOfferBinding by viewBinding { FragmentSpecialOfferBinding.bind(it) }

    override val layoutId: Int = R.layout.fragment_special_offer


    override fun setupListeners() {
        binding.imageClose.setOnClickListener {
            viewModel.onCloseClick()
        }
        binding.buttonContinue.setOnClickListener {
            viewModel.onPurchaseClick()
        }
    }

    /**
     * The view is attached only between resume and pause; it is detached before super so no
     * presenter call reaches a pausing fragment.
     */
    override fun onPause() {
        viewModel.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.attachView(this)
    }

    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent.specialOfferComponentBuilder()
            .build().inject(this)
    }


    /**
     * The details text is inserted into a format string resource, so the resource decides where it
     * appears.
     */
    override fun showSubscriptionPeriod(subtitle: String, subscriptionDetails: String) {
        binding.textSubtitle.text = subtitle
        binding.textSubscriptionDetails.text =
            getString(R.string.onboarding_subscription_details_2, subscriptionDetails)
    }

    /**
     * Lets long subscription details scroll inside their own text view.
     */
    override fun initViews() {
        binding.textSubscriptionDetails.movementMethod = ScrollingMovementMethod()
    }
}

/*
 * Special offer screen that sends close and continue taps to its presenter and shows the
 * subscription texts the presenter pushes in. It attaches to the presenter in onResume and
 * detaches in onPause, so the view is registered only while the fragment is resumed. The details
 * text can scroll when it overflows its view.
 */
package com.dradario.guitartuner.specialoffer

import android.text.method.ScrollingMovementMethod
import com.dradario.guitar.tuner.R
import app.ui.binding.BenefitsBinding
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.promo.BasePromoFragment
import com.dradario.guitartuner.mvp.promo.PromoView

class SpecialOfferFragment : BasePromoFragment<BenefitsBinding, PromoView, SpecialOfferView>(),
    PromoView {

    val binding: BenefitsBinding by viewBinding { BenefitsBinding.bind(it) }

    override fun getLayoutId() = R.layout.fragment_special_offer


    /**
     * Both listeners hold no local state; closing and purchasing are handled by the presenter.
     */
    override fun setupListeners() {
        binding.imageClose.setOnClickListener {
            presenter.onCloseClick()
        }
        binding.textButtonContinue.setOnClickListener {
            presenter.onPurchaseClick()
        }
    }

    override fun onPause() {
        presenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent.specialOfferComponentBuilder()
            .build().inject(this)
    }


    /**
     * The subtitle is shown as given, but the details are inserted into a string resource template
     * rather than shown raw.
     */
    override fun showSubscriptionPeriod(subtitle: String, subscriptionDetails: String) {
        binding.textSubtitle.text = subtitle
        binding.textSubscriptionDetails.text =
            getString(R.string.onboarding_subscription_details_2, subscriptionDetails)
    }

    override fun initViews() {
        // Lets long subscription details scroll inside their text view instead of being cut off.
        binding.textSubscriptionDetails.movementMethod = ScrollingMovementMethod()
    }
}

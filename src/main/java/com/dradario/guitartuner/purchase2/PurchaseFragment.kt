/*
 * Shows the purchase screen on top of BasePromoFragment. initViews makes the details text
 * scrollable, setupListeners sends close and continue taps to the presenter, and
 * showSubscriptionPeriod fills in the subtitle and details when the presenter supplies them. As
 * with the other screens, the presenter is attached in onResume and detached in onPause.
 * Dependencies come from the activity's purchase subcomponent.
 */
package com.dradario.guitartuner.purchase2

import android.text.method.ScrollingMovementMethod
import app.ui.binding.SubscriptionAnimationBinding
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.promo.BasePromoFragment
import com.dradario.guitartuner.mvp.promo.PromoView

class PurchaseFragment : BasePromoFragment<SubscriptionAnimationBinding, PromoView, PurchaseView>(),
    PromoView {

    override fun getLayoutId() = R.layout.fragment_purchase
    val binding by viewBinding(SubscriptionAnimationBinding::bind)

    override fun initViews() {
        // Lets the details TextView scroll its own text when the text is taller than the view.
        binding.textSubscriptionDetails.movementMethod = ScrollingMovementMethod()
    }

    override fun setupListeners() {
        with(binding) {
            imageClose.setOnClickListener { presenter.onCloseClick() }
            textButtonContinue.setOnClickListener { presenter.onPurchaseClick() }
        }
    }

    override fun injectDependencies() {
        (requireActivity() as BaseActivity)
            .activitySubComponent
            .purchaseComponent()
            .build()
            .inject(this)
    }

    override fun showSubscriptionPeriod(subtitle: String, subscriptionDetails: String) {
        with(binding) {
            textSubtitle.text = subtitle
            // subscriptionDetails fills the placeholder in the onboarding_subscription_details_2
            // format string.
            textSubscriptionDetails.text =
                getString(R.string.onboarding_subscription_details_2, subscriptionDetails)
        }
    }

    override fun onPause() {
        // The presenter is detached before the fragment pauses, so it cannot update views
        // afterwards.
        presenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }
}

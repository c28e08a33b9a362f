/*
 * Shows the shared more-apps screen from MoreAppsFragment and connects it to objects injected from
 * the host activity's subcomponent. After injection in onViewReady, the injected manager, analyst
 * and player are handed to the base class's crossPromo, storage and adapterFactory fields. Back
 * presses, SKU selections and back requests from the base class's click listener all go to the
 * injected MoreAppsActions. create builds an instance that carries the feature from MoreAppsParams
 * in its arguments.
 */
package com.dradario.guitartuner.crosspromo

import android.os.Bundle
import android.view.View
import app.analytics.Analyst
import app.moreapps.player.MoreAppsPlayer
import com.dradario.guitartuner.BaseActivity
import com.dradario.guitartuner.mvp.BackPressListener
import com.dradario.moreapps.android.MoreAppsFragment
import com.dradario.promo.crosspromo.CrossPromoManager
import javax.inject.Inject

class CrossPromoFragment : MoreAppsFragment(), BackPressListener {

    @Inject
    lateinit var tunerCrossPromo: CrossPromoManager

    @Inject
    lateinit var tunerAnalyst: Analyst

    @Inject
    lateinit var musicPlayer: MoreAppsPlayer

    @Inject
    lateinit var presener: MoreAppsActions

    override fun onViewReady() {
        super.onViewReady()
        (requireActivity() as BaseActivity).activitySubComponent.crossPromoComponent().build().inject(this)
        crossPromo = tunerCrossPromo
        storage = tunerAnalyst
        adapterFactory = musicPlayer
    }

    override fun onBackPressed() {
        // presener is only set in onViewReady, so a back press delivered before then throws
        // UninitializedPropertyAccessException.
        presener.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is installed after super.onViewCreated, so it replaces any listener the
        // base class set up there.
        clickListener = object : MoreAppsFragment.ClickListener {
            override fun onSkuSelected(sku: String) {
                presener.onSkuSelected(sku)
            }

            override fun onBackRequested() {
                presener.onClose()
            }

        }
    }

    companion object Factory {
        fun create(params: MoreAppsParams) = CrossPromoFragment().apply {
            val args = Bundle()
            // putSerializable requires params.feature to be Serializable, and the value is stored
            // under the key ARGUMENT_FEATURE.
            args.putSerializable("ARGUMENT_FEATURE", params.feature)
            arguments = args
        }
    }
}

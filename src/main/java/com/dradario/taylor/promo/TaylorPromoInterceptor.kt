/*
 * Handles promo events: on an impression whose name contains taylor_promo, it opens the Taylor
 * screen with the stored feature and then cancels the promo flow. Set feature before the event
 * arrives, or no screen opens.
 */
package com.dradario.taylor.promo

import android.app.Activity

import com.dradario.custoppromos.promos.PromoActionInterceptor
import com.dradario.custoppromos.promos.promo.CustomActionPromo
import com.dradario.taylor.TaylorActivity
import com.dradario.taylor.TaylorFeature

class TaylorPromoInterceptor(
        private val activity: Activity
) : PromoActionInterceptor() {

    var feature: TaylorFeature? = null

    /**
     * Returns true for every event type, including types other than promo_impression, which
     * otherwise do nothing here.
     */
    override fun interceptEvent(type: String, flowController: FlowController): Boolean {
        val details = flowController.promoDetails as CustomActionPromo.CustomActionDetails

        if ("promo_impression" == type) {
            val name = details.name
            showPromo(flowController, name)
        }
        return true
    }

    private fun showPromo(controller: FlowController, promoName: String) {
        // This check ignores case, but the when below matches exactly, so TAYLOR_PROMO_MANUAL
        // still reaches the launch step without matching either branch.
        if (promoName.contains("taylor_promo", true)) {

            when (promoName) {
                "taylor_promo_transition" -> com.dradario.c.a.a().a("taylor_banner_impression")
                "taylor_promo_manual" -> com.dradario.c.a.a().a("taylor_banner_impression_manual")
            }

            // Opens the Taylor screen only when a feature has been set; the promo is cancelled either way
            feature?.let {
                TaylorActivity.start(activity, it)
                controller.show()
            }
            controller.cancel()
        }
    }
}

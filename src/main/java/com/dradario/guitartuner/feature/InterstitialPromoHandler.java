/*
 * Intercepts promo actions for interstitial promos and plays them as ads. On an impression it
 * registers a listener bound to the promo's flow controller, then asks the AdvtManager to show an
 * interstitial over the injected activity under the promo's name. The listener reports ad outcomes
 * back to that controller and unregisters itself once the outcome is final. Promos of another type
 * are logged and left unconsumed, and so is every action other than an impression.
 */
package com.dradario.guitartuner.feature;

import androidx.fragment.app.FragmentActivity;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.guitartuner.GlobalLogger;
import com.dradario.guitartuner.Logger;

import app.core.ads.api.Advt;
import app.core.ads.api.AdvtError;
import app.core.ads.api.AdvtListener;
import app.core.ads.api.AdvtManager;
import app.core.ads.api.AdvtType;
import app.core.ads.api.RewardedAdvt;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialPromoHandler extends PromoActionInterceptor {

    private final FragmentActivity activity;

    private final AdvtManager advtManager;

    @Inject
    public InterstitialPromoHandler(FragmentActivity activity, AdvtManager advtManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(advtManager, "advtManager");
        this.activity = activity;
        this.advtManager = advtManager;
    }

    @Override
    public boolean interceptEvent(String promoAction, FlowController flowController) {
        Intrinsics.checkNotNullParameter(promoAction, "promoAction");
        Intrinsics.checkNotNullParameter(flowController, "flowController");
        BasePromoConfig promoConfig = flowController.getPromoDetails();
        if (promoConfig.getPromoType() != PromoConstants.PromoType.Interstitial) {
            // The trailing 5 makes the first and third arguments take their defaults, so only the
            // message is supplied.
            Logger.LoggerDefaults.log$default(GlobalLogger.getLogger(), null, "Invalid promo config type for interstitial: " + String.valueOf(promoConfig.getPromoType()), null, 5, null);
            return false;
        }
        switch (promoAction) {
            case PromoConstants.PROMO_IMPRESSION:
                // The listener is added before showAdvt so that callbacks fired during the show
                // are not missed. Each impression adds its own listener, bound to this flow
                // controller.
                this.advtManager.addListener(new InterstitialListener(flowController));
                this.advtManager.showAdvt(AdvtType.INTERSTITIAL, this.activity, promoConfig.getPromoName());
                return true;
            // Only impressions are consumed; every other action goes on to the promo library.
            default:
                return false;
        }
    }

    /**
     * Bridges ad callbacks to one flow controller. Shown marks the flow shown, closed completes
     * it (as a click of the promo), and a failure or a completed rewarded ad cancels it.
     */
    private final class InterstitialListener extends AdvtListener {
        /**
         * The controller this listener reports to, fixed for the life of one impression.
         */
        private FlowController flowController;

        public InterstitialListener(FlowController flowController) {
            Intrinsics.checkNotNullParameter(flowController, "controller");
            this.flowController = flowController;
        }

        @Override
        public void onAdvtFailed(Advt advt, AdvtError error) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            Intrinsics.checkNotNullParameter(error, "error");
            this.flowController.cancel();
            super.onAdvtFailed(advt, error);
            // Unregistering after a final outcome stops later ad callbacks from reaching a flow
            // that is already finished.
            InterstitialPromoHandler.this.advtManager.removeListener(this);
        }

        @Override
        public void onAdvtClosed(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtClosed(advt);
            // A closed ad counts as a completed promo, so the flow is clicked rather than
            // cancelled.
            this.flowController.click();
            InterstitialPromoHandler.this.advtManager.removeListener(this);
        }

        @Override
        public void onAdvtShown(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtShown(advt);
            // The listener stays registered here because a close or a failure must still arrive to
            // finish the flow.
            this.flowController.show();
        }

        @Override
        public void onAdvtCompleted(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtCompleted(advt);
            // Only rewarded ads cancel the flow on completion. For other ad types the listener
            // keeps waiting for the close, which clicks.
            if ((advt instanceof RewardedAdvt)) {
                this.flowController.cancel();
                InterstitialPromoHandler.this.advtManager.removeListener(this);
            }
        }
    }
}

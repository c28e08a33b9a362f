package com.dradario.guitartuner.feature;

import androidx.fragment.app.FragmentActivity;

import com.dradario.custompromos.promos.promo.PromoAction;
import com.dradario.guitartuner.GlobalLogger;
import com.dradario.guitartuner.Logger;

import app.core.ads.api.Advt;
import app.core.ads.api.AdvtError;
import app.core.ads.api.AdvtListener;
import app.core.ads.api.AdvtManager;
import app.core.ads.api.AdvtType;
import app.core.ads.api.RewardedAdvt;
import app.core.features.promo.config.PromoConfigBase;
import app.core.features.promo.config.types.InterstitialPromoConfig;
import app.core.features.promo.handler.PromoActionHandler;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an interstitial ad for interstitial promo configs and reports the ad outcome through the
 * flow controller.
 */
public final class InterstitialPromoHandler extends PromoActionHandler {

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
    public PromoActionHandler.PromoActionResult handlePromoAction(PromoAction promoAction, PromoConfigBase promoConfig, FlowController flowController) {
        Intrinsics.checkNotNullParameter(promoAction, "promoAction");
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        Intrinsics.checkNotNullParameter(flowController, "flowController");
        // Other config types are logged and ignored without touching the ad manager.
        if (!(promoConfig instanceof InterstitialPromoConfig)) {
            Logger.LoggerDefaults.log(GlobalLogger.getLogger(), null, "Invalid promo config type for interstitial: " + String.valueOf(promoConfig.getClass()), null, 5, null);
            return PromoActionHandler.PromoActionResult.ACTION_IGNORED;
        }
        switch (promoAction) {
            case PROMO_IMPRESSION:
                // A new listener is registered before the ad is shown, so every callback from this
                // show reaches this flow's controller.
                this.advtManager.addListener(new InterstitialListener(flowController));
                this.advtManager.showAdvt(AdvtType.INTERSTITIAL, this.activity, promoConfig.getPlacement());
                return PromoActionHandler.PromoActionResult.ACTION_CONSUMED;
            // Only impressions are consumed; every other action is ignored.
            default:
                return PromoActionHandler.PromoActionResult.ACTION_IGNORED;
        }
    }

    /**
     * Bridges ad callbacks to one flow controller. Shown marks the flow shown, closed completes
     * it, and a failure or a completed rewarded ad cancels it.
     */
    private final class InterstitialListener extends AdvtListener {
        private PromoActionHandler.FlowController flowController;

        public InterstitialListener(PromoActionHandler.FlowController flowController) {
            Intrinsics.checkNotNullParameter(flowController, "controller");
            this.flowController = flowController;
        }

        @Override
        public void onAdvtFailed(Advt advt, AdvtError error) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            Intrinsics.checkNotNullParameter(error, "error");
            this.flowController.cancel();
            super.onAdvtFailed(advt, error);
            // Removing the listener here and in onAdvtClosed stops a finished flow from receiving
            // callbacks for later ads.
            InterstitialPromoHandler.this.advtManager.removeListener(this);
        }

        @Override
        public void onAdvtClosed(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtClosed(advt);
            this.flowController.complete();
            InterstitialPromoHandler.this.advtManager.removeListener(this);
        }

        @Override
        public void onAdvtShown(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtShown(advt);
            // Showing does not end the flow, so the listener stays registered to receive the close
            // callback.
            this.flowController.markShown();
        }

        @Override
        public void onAdvtCompleted(Advt advt) {
            Intrinsics.checkNotNullParameter(advt, "advt");
            super.onAdvtCompleted(advt);
            // Only rewarded ads end the flow here. For any other ad the flow waits for
            // onAdvtClosed.
            if ((advt instanceof RewardedAdvt)) {
                this.flowController.cancel();
                InterstitialPromoHandler.this.advtManager.removeListener(this);
            }
        }
    }
}

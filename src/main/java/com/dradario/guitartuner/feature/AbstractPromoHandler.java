package com.dradario.guitartuner.feature;

import app.core.features.promo.config.types.PromoConfig;
import app.core.features.promo.handler.PromoActionHandler;
import app.core.features.promo.handler.screen.PromoHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for promo handlers that show a screen. It holds the flow controller from attach until
 * finish reports the outcome.
 */
public abstract class AbstractPromoHandler implements PromoHandler, PromoFinisher {

    private PromoActionHandler.FlowController flowController;
    private PromoConfig promoConfig;

    protected abstract void showPromo(PromoConfig promoConfig);

    protected boolean isApplicable(PromoConfig promoConfig) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        return true;
    }

    @Override
    public final void attach(PromoConfig promoConfig, PromoActionHandler.FlowController flowController) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        Intrinsics.checkNotNullParameter(flowController, "flowController");
        // A config that is not applicable skips the flow and stores nothing, so a later finish
        // does nothing.
        if (isApplicable(promoConfig)) {
            this.promoConfig = promoConfig;
            this.flowController = flowController;
            showPromo(promoConfig);
            return;
        }
        flowController.skip();
    }

    @Override
    public void finish(boolean isSuccessful) {
        PromoActionHandler.FlowController controller = this.flowController;
        if (controller != null) {
            if (isSuccessful) {
                controller.complete();
            } else {
                controller.cancel();
            }
            // Clearing the controller makes repeated finish calls no-ops, so only the first
            // reports complete or cancel.
            this.flowController = null;
        }
    }
}

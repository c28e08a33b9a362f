package com.dradario.guitartuner.feature;

import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

/**
 * Base for promo handlers that show a screen. It holds the flow controller from attach until
 * finish reports the outcome.
 */
public abstract class AbstractPromoHandler extends CustomActionBehaviour implements PromoFinisher {

    private Action1<Boolean> flowController;
    private CustomActionConfig promoConfig;

    protected abstract void showPromo(CustomActionConfig promoConfig);

    protected boolean isApplicable(CustomActionConfig promoConfig) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        return true;
    }

    @Override
    public final boolean showPromo(CustomActionConfig promoConfig, Action1<Boolean> flowController) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        Intrinsics.checkNotNullParameter(flowController, "flowController");
        // A config that is not applicable skips the flow and stores nothing, so a later finish
        // does nothing.
        if (isApplicable(promoConfig)) {
            this.promoConfig = promoConfig;
            this.flowController = flowController;
            showPromo(promoConfig);
            return true;
        }
        return false;
    }

    @Override
    public void finish(boolean isSuccessful) {
        Action1<Boolean> controller = this.flowController;
        if (controller != null) {
            controller.call(isSuccessful);
            // Clearing the controller makes repeated finish calls no-ops, so only the first
            // reports complete or cancel.
            this.flowController = null;
        }
    }
}

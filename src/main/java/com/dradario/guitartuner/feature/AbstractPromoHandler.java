package com.dradario.guitartuner.feature;

import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;

import rx.functions.Action1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for promo handlers that show a screen. It holds the flow controller from attach until
 * finish reports the outcome.
 */
public abstract class AbstractPromoHandler extends CustomActionBehaviour implements PromoFinisher {

    private Action1<Boolean> flowController;
    private CustomActionConfig promoConfig;

    protected abstract void showPromo(CustomActionConfig promoConfig);

    /**
     * The custom action this handler serves is its screen name.
     */
    public abstract String getScreenName();

    @Override
    public String getActionName() {
        return getScreenName();
    }

    protected boolean isApplicable(CustomActionConfig promoConfig) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        return true;
    }

    @Override
    public final boolean showPromo(CustomActionConfig promoConfig, Action1<Boolean> flowController) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        Intrinsics.checkNotNullParameter(flowController, "flowController");
        // A config that is not applicable is not shown (the interceptor cancels it) and stores
        // nothing, so a later finish does nothing.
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
            // true completes the promo (a click), false cancels it.
            controller.call(isSuccessful);
            // Clearing the controller makes repeated finish calls no-ops, so only the first
            // reports complete or cancel.
            this.flowController = null;
        }
    }
}

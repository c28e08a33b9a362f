/*
 * Interceptor that hands a promo's impression to registered custom-action behaviours. On the
 * impression event, each behaviour whose name matches the config's action name is asked to show
 * the promo. Its immediate result reports show or cancel to the flow controller, and its later
 * completion reports click or cancel. Only behaviours added before the event take part.
 */
package com.dradario.custoppromos.promos.interceptors;

import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CustomPromoProxyInterceptor extends PromoActionInterceptor {

    private List<CustomActionBehaviour> mBehaviours = new ArrayList<>();

    @Override
    public boolean interceptEvent(String event, FlowController flowController) {
        // The cast runs for every event, so the promo details must be a CustomActionConfig even
        // for non-impression events.
        CustomActionConfig config = (CustomActionConfig) flowController.getPromoDetails();
        if ("promo_impression".equals(event)) {
            showPromo(flowController, config);
        }

        // Every event is reported as intercepted, whatever its name.
        return true;
    }

    public void addBehaviour(CustomActionBehaviour behaviour) {
        mBehaviours.add(behaviour);
    }

    private Action1<Boolean> createCompletionAction(final FlowController flowController) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Completion true records a click and false records a cancel.
                if (aBoolean) {
                    flowController.click();
                } else {
                    flowController.cancel();
                }
            }
        };
    }

    private void showPromo(FlowController flowController, CustomActionConfig config) {
        CustomActionConfig customActionConfig = config;
        // Every matching behaviour is tried, so two matches report twice; with no match nothing is
        // reported to the flow controller.
        for (CustomActionBehaviour behaviour : mBehaviours) {
            if (!behaviour.validateAction(customActionConfig.getActionName())) {
                continue;
            }

            boolean showed = behaviour.showPromo(customActionConfig, createCompletionAction(flowController));

            if (showed) {
                flowController.show();
            } else {
                flowController.cancel();
            }
        }
    }
}

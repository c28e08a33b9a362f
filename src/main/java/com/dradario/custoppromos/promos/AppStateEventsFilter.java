/*
 * Serves both as an Rx filter over promo events and as an interceptor on promo actions, and both
 * roles share one flag. Foreground and background events are dropped until an Interstitial or
 * GraphicsPromo reports "promo_click", and from then on they pass. All other events always pass.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Func1;

public class AppStateEventsFilter extends PromoActionInterceptor implements Func1<PromoEvent, Boolean> {
    /**
     * Starts false and is only ever set to true, so once a qualifying click happens, state events
     * keep passing.
     */
    private AtomicBoolean filterStateEvents = new AtomicBoolean(false);

    @Override
    public Boolean call(PromoEvent promoEvent) {
        final String eventName = promoEvent.getName();
        String stateForegroundEventName = PromoConstants.DefaultEvents.OnEnterForeground.getName();
        String stateBackgroundEventName = PromoConstants.DefaultEvents.OnEnterBackground.getName();

        boolean isAnyOtherEventAllowed = !stateBackgroundEventName.equals(eventName) && !stateForegroundEventName.equals(eventName);
        if (isAnyOtherEventAllowed) return true;

        return filterStateEvents.get();
    }

    @Override
    public boolean interceptEvent(String aTag, FlowController controller) {
        PromoConstants.PromoType promoType = controller.getPromoDetails().getPromoType();
        if ((promoType == PromoConstants.PromoType.Interstitial || promoType == PromoConstants.PromoType.GraphicsPromo)
                && "promo_click".equals((aTag))) {
            filterStateEvents.set(true);
        }
        // Returning false never stops propagation, so the click still reaches the wrapped
        // listener.
        return false;
    }
}

/*
 * Decorates a BasePromo.ProxyActionListener. Each onEvent goes first to the subclass's
 * interceptEvent and reaches the wrapped listener only when that returns false. FlowController
 * lets the subclass trigger click, cancel or show on the wrapped listener for the same promo
 * config. setWrapped must run before any events or listeners arrive.
 */
package com.dradario.custoppromos.promos;

import android.util.Log;

import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;

public abstract class PromoActionInterceptor extends BasePromo.ProxyActionListener {
    private static final String TAG = "PromoActionInterceptor";
    private BasePromo.ProxyActionListener mWrapped = null;


    public void setWrapped(BasePromo.ProxyActionListener wrapped) {
        mWrapped = wrapped;
    }

    public BasePromo.ProxyActionListener getWrapped() {
        return mWrapped;
    }

    @Override
    public void addActionListener(BasePromo.PromoActionListener listener) {
        // There is no null check here, so calling this before setWrapped throws a
        // NullPointerException.
        mWrapped.addActionListener(listener);
    }

    @Override
    public final void onEvent(BasePromo.EventDetails eventDetails, BasePromoConfig details) {
        Log.d("PromoLib interceptor:", "for Promo : " + details.getPromoName() + "onEvent : " + eventDetails.tag);
        // A new FlowController is built for each event and is bound to that event's config.
        boolean stopPropagation = interceptEvent(eventDetails.tag, new FlowController(details));
        if (!stopPropagation) {
            mWrapped.onEvent(eventDetails, details);
        }
    }

    public abstract boolean interceptEvent(String aTag, FlowController controller);

    /**
     * As an inner class, it reads mWrapped at call time, so it sees the listener from a later
     * setWrapped.
     */
    public class FlowController {
        private final BasePromoConfig config;

        private FlowController(BasePromoConfig aConfig) {
            config = aConfig;
        }

        public void click() {
            ensureWrapped();
            mWrapped.onClick(config);
        }

        public void cancel() {
            ensureWrapped();
            mWrapped.onCancel(config);
        }

        public void show() {
            ensureWrapped();
            mWrapped.onShow(config);
        }

        public BasePromoConfig getPromoDetails() {
            return config;
        }

        /**
         * Turns a missing wrapped listener into an IllegalStateException rather than a
         * NullPointerException.
         */
        private void ensureWrapped() {
            if (mWrapped == null) {
                throw new IllegalStateException("something wrong with interceptor lifecycle");
            }
        }
    }
}

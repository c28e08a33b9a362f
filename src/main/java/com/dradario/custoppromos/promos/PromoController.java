package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;
import com.dradario.custoppromos.promos.promo.BasePromo;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

/**
 * Receives app events through PromoOnEventListener and provides the promos that match an event.
 * EMPTY ignores every setter and every event.
 */
public interface PromoController extends PromoOnEventListener {

    /**
     * Set a filter that decides whether an event should be processed.
     *
     * @param filter function that provides a Boolean value for an event name
     */
    void setEventFilter(Func1<String, Boolean> filter);

    /**
     * Remove the previously set filter
     */
    void resetEventFilter();

    /**
     * Set a promo adapter that will be used for particular
     * {@link com.dradario.custoppromos.PromoConstants.PromoType} value
     *
     * @param type     type of promo
     * @param adapter  interceptor used for this promo type
     */
    void setAdapter(PromoConstants.PromoType type, PromoActionInterceptor adapter);

    void setActionListener(BasePromo.PromoActionListener listener);

    /**
     * Return an observable that emits the promos for the given event.
     *
     * @return observable of promo collections
     */
    Observable<List<BasePromo>> getPromosForEvent(String event);

    //empty implementation
    PromoController EMPTY = new PromoController() {
        @Override
        public void setEventFilter(Func1<String, Boolean> filter) {

        }

        @Override
        public void resetEventFilter() {

        }

        @Override
        public void setAdapter(PromoConstants.PromoType type, PromoActionInterceptor adapter) {

        }

        @Override
        public void setActionListener(BasePromo.PromoActionListener listener) {

        }

        // Returns null rather than an observable, so code that may hold EMPTY must check for null
        // before subscribing.
        @Override
        public Observable<List<BasePromo>> getPromosForEvent(String event) {
            return null;
        }

        @Override
        public void onEvent(PromoEvent event) {

        }

        @Override
        public void onDayEvent(int day) {

        }
    };
}

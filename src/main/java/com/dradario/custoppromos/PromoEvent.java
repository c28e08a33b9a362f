package com.dradario.custoppromos;

/** A named event sent to the promo controller; each name has its own counter. */
public class PromoEvent {
    private final String mName;

    public PromoEvent(String name) {
        mName = name;
    }

    public static PromoEvent createEvent(PromoConstants.DefaultEvents event) {
        return event.obtain();
    }

    public String getName() {
        return mName;
    }

    public Counter getCounter(CounterFactory factory) {
        return factory.getForEvent(mName);
    }

    @Override
    public String toString() {
        return "PromoEvent(" + mName + ")";
    }
}

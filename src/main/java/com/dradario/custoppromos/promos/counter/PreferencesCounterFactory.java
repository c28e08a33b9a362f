/*
 * Backs every counter with one private preferences file, using a key made of a kind prefix and a
 * name. Any two counters built for the same key share one stored value, and a default event uses
 * the same key as its name passed as a string.
 */
package com.dradario.custoppromos.promos.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;

/** Counters kept in their own SharedPreferences file, one key per counter. */
public class PreferencesCounterFactory implements CounterFactory {
    private static final String PREFS_NAME = "promo_counters";
    private final SharedPreferences mPrefs;

    public PreferencesCounterFactory(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private Counter counter(final String key) {
        return new Counter() {
            // An unset key reads as 0. set uses apply, so reads see the new value at once while
            // the disk write happens asynchronously.
            @Override public int get() { return mPrefs.getInt(key, 0); }
            @Override public void set(int value) { mPrefs.edit().putInt(key, value).apply(); }
            // Increment locks on the shared preferences object, so concurrent increments through
            // this factory's counters don't lose updates: two increments from 2 end at 4.
            @Override public void increment() { synchronized (mPrefs) { set(get() + 1); } }
        };
    }

    @Override public Counter getForEvent(String eventName) { return counter("event_" + eventName); }

    @Override public Counter getForEvent(PromoConstants.DefaultEvents event) { return getForEvent(event.getName()); }

    @Override public Counter getDaysCounter() { return counter("days"); }

    @Override public Counter getImpressionsCounter(String promoName) { return counter("impressions_" + promoName); }

    @Override public Counter getClicksCounter(String promoName) { return counter("clicks_" + promoName); }

    @Override public Counter getIndexCounter(String promoName) { return counter("index_" + promoName); }
}

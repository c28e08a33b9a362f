/*
 * Plain JUnit checks that Version orders by numeric parts, and that a PromoEventHandler fires for
 * its event name at the counter values its arguments and comparator allow.
 */
package com.dradario.custoppromos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradario.custoppromos.segments.conditions.version.Version;

import org.junit.Test;

public class PromoRulesTest {

    /**
     * Stub counter that reports a fixed value and ignores writes.
     */
    private static Counter counter(final int value) {
        return new Counter() {
            @Override public int get() { return value; }
            @Override public void set(int v) { }
            @Override public void increment() { }
        };
    }

    @Test
    public void versionsCompareByNumberNotText() {
        // As text 1.10 would sort before 1.9; compared by number it is greater.
        assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
        assertTrue(new Version("2.0").equals(new Version("2.0.0")));
        assertTrue(new Version("1.2.3").compareTo(new Version("1.2.4")) < 0);
    }

    @Test
    public void handlerHonoursStartIndexAndComparator() {
        // With these arguments and Mod, counts 3 and 5 pass while 2 and 4 fail, and onLaunch does
        // not match at 3.
        PromoEventHandler everySecondFromThird = new PromoEventHandler("onSession", 3, 2, PromoConstants.PromoComparator.Mod);
        assertFalse(everySecondFromThird.check("onSession", counter(2)));
        assertTrue(everySecondFromThird.check("onSession", counter(3)));
        assertFalse(everySecondFromThird.check("onSession", counter(4)));
        assertTrue(everySecondFromThird.check("onSession", counter(5)));
        assertFalse(everySecondFromThird.check("onLaunch", counter(3)));
        PromoEventHandler onThirdDay = new PromoEventHandler("onDay", -1, 3, PromoConstants.PromoComparator.Equal);
        // Equal with 3 passes at 3 but not at 4, and the lower-case onday still matches onDay.
        assertTrue(onThirdDay.check("onday", counter(3)));
        assertFalse(onThirdDay.check("onDay", counter(4)));
    }
}

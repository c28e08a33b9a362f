/*
 * Checks that TrialPeriodParser.parseDays reads ISO 8601 period strings.
 */
package com.dradario.inapplibrary.y;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialPeriodParserTest {

    @Test
    public void countsDaysAndWeeksOnly() {
        assertEquals(3, TrialPeriodParser.parseDays("P3D"));
        // A week counts as seven days, so P1W gives 7; months, free text and null all give 0.
        assertEquals(7, TrialPeriodParser.parseDays("P1W"));
        assertEquals(0, TrialPeriodParser.parseDays("P1M"));
        assertEquals(0, TrialPeriodParser.parseDays("three days"));
        assertEquals(0, TrialPeriodParser.parseDays(null));
    }
}

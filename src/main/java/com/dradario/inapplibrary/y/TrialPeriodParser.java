/*
 * Turns an ISO-8601 period string into its day count, returning 0 for null, empty or unparsable
 * text; years and months are dropped, so "P1M" gives 0 and "P1W" gives 7.
 */
package com.dradario.inapplibrary.y;

import android.text.TextUtils;

public final class TrialPeriodParser {

    public static final long parseDays(String trialPeriod) {
        if (!TextUtils.isEmpty(trialPeriod)) {
            try {
                Period.PeriodParser periodParser = Period.parser;
                return periodParser.parse(trialPeriod).getDays();
            }
            catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }
}

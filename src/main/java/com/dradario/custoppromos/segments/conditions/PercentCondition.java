/*
 * Holds when the user's number is at most percent: number 30 passes for percent 30 but not for 29,
 * and percent 0 never holds.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

/** The user's number (1..100) falls within the first percent. */
class PercentCondition implements Condition {
    private final int mUserNumber;
    private final int mPercent;
    PercentCondition(int userNumber, int percent) {
        mUserNumber = userNumber;
        mPercent = percent;
    }

    @Override
    public boolean check() {
        return mUserNumber <= mPercent;
    }
}

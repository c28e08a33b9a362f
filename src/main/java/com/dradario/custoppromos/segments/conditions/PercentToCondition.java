/*
 * Holds when the user's number is at most the upper bound, inclusive; combined with a lower bound
 * of 20, a bound of 40 admits numbers 20 through 40.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

/** The user's number (1..100) is at most percent_to. */
class PercentToCondition implements Condition {
    private final int mUserNumber;
    private final int mTo;
    PercentToCondition(int userNumber, int percentTo) {
        mUserNumber = userNumber;
        mTo = percentTo;
    }

    @Override
    public boolean check() {
        return mUserNumber <= mTo;
    }
}

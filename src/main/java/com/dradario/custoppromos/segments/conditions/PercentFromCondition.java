/*
 * Holds when the user's number is at least the lower bound, inclusive: number 50 passes for 50 and
 * fails for 51; from 1 admits any number of 1 or more.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

/** The user's number (1..100) is at least percent_from. */
class PercentFromCondition implements Condition {
    private final int mUserNumber;
    private final int mFrom;
    PercentFromCondition(int userNumber, int percentFrom) {
        mUserNumber = userNumber;
        mFrom = percentFrom;
    }

    @Override
    public boolean check() {
        return mUserNumber >= mFrom;
    }
}

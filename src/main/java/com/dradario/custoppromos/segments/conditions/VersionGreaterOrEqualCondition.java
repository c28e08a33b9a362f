/*
 * Holds when the current version is at or above the expected one, compared part by part as
 * numbers: 1.10 passes against 1.9, since 10 beats 9.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;
import com.dradario.custoppromos.segments.conditions.version.Version;

/** The app version is at least the given one. */
class VersionGreaterOrEqualCondition implements Condition {
    private final Version mCurrent;
    private final Version mExpected;
    VersionGreaterOrEqualCondition(Version current, Version expected) {
        mCurrent = current;
        mExpected = expected;
    }

    @Override
    public boolean check() {
        return mCurrent.compareTo(mExpected) >= 0;
    }
}

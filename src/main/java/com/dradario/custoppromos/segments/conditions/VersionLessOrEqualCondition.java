/*
 * Holds when the current version is at or below the expected one; an equal version passes, and 2.0
 * counts as equal to 2 since missing parts are 0.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;
import com.dradario.custoppromos.segments.conditions.version.Version;

/** The app version is at most the given one. */
class VersionLessOrEqualCondition implements Condition {
    private final Version mCurrent;
    private final Version mExpected;
    VersionLessOrEqualCondition(Version current, Version expected) {
        mCurrent = current;
        mExpected = expected;
    }

    @Override
    public boolean check() {
        return mCurrent.compareTo(mExpected) <= 0;
    }
}

/*
 * Holds when the current version equals the expected one by numeric parts, so 1.2 equals 1.2.0,
 * and 1.02 also equals 1.2.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;
import com.dradario.custoppromos.segments.conditions.version.Version;

/** The app version equals the given one. */
class VersionEqualCondition implements Condition {
    private final Version mCurrent;
    private final Version mExpected;
    VersionEqualCondition(Version current, Version expected) {
        mCurrent = current;
        mExpected = expected;
    }

    @Override
    public boolean check() {
        return mCurrent.compareTo(mExpected) == 0;
    }
}

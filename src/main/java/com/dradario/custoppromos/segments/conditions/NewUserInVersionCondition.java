/*
 * Holds when the lowest launched version equals the given one, meaning the user first ran the app
 * in that version.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;
import com.dradario.custoppromos.segments.conditions.version.Version;

import java.util.Collections;
import java.util.List;

/** The first version of the app this user launched is the given one. */
class NewUserInVersionCondition implements Condition {
    private final List<Version> mLaunched;
    private final Version mVersion;
    NewUserInVersionCondition(List<Version> launchedVersions, Version version) {
        mLaunched = launchedVersions;
        mVersion = version;
    }

    @Override
    public boolean check() {
        // An empty history gives false before Collections.min, which throws on an empty list;
        // equality goes by parts, so a first launch of 2.0 matches 2.
        return !mLaunched.isEmpty() && Collections.min(mLaunched).equals(mVersion);
    }
}

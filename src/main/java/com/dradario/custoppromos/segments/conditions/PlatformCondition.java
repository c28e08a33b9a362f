/*
 * Holds when the platform string equals the expected one, ignoring case, so phone matches PHONE; a
 * null platform gives false, as does a null expected value.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

/** The device platform (PHONE/TABLET) is the expected one. */
class PlatformCondition implements Condition {
    private final String mPlatform;
    private final String mExpected;
    PlatformCondition(String platform, String expected) {
        mPlatform = platform;
        mExpected = expected;
    }

    @Override
    public boolean check() {
        return mPlatform != null && mPlatform.equalsIgnoreCase(mExpected);
    }
}

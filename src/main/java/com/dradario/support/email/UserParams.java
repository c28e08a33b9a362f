/*
 * Carries what the app knows about the user for a support email: a premium flag and custom
 * key/value parameters that become extra lines in the body. The mask constructor supplies an empty
 * map when customParams is omitted. Equality and hashing use both fields.
 */
package com.dradario.support.email;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserParams {

    private final boolean isPremium;

    private final Map customParams;

    public final boolean isPremium() {
        return this.isPremium;
    }

    public final Map getCustomParams() {
        return this.customParams;
    }

    public UserParams(boolean isPremium, Map customParams) {
        // customParams must be non-null and is stored as given, not copied.
        Intrinsics.checkNotNullParameter(customParams, "customParams");
        this.isPremium = isPremium;
        this.customParams = customParams;
    }

    // Default-argument constructor: customParams is an empty map when bit 2 of mask is set
    public UserParams(boolean isPremium, Map customParams, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, new UserParams(false, null, 2, null) passes the null check because the
        // empty map replaces null, while mask 0 with a null map would throw.
        this(isPremium, (mask & 2) != 0 ? MapsKt.emptyMap() : customParams);
    }

    @Override
    public String toString() {
        return "UserParams(isPremium=" + this.isPremium + ", customParams=" + this.customParams + ")";
    }

    @Override
    public int hashCode() {
        int premium = this.isPremium ? 1 : 0;
        // Premium contributes 1 or 0 times 31, plus the map's hash; a premium user with an empty
        // map therefore hashes to 31, since an empty map's hash is 0.
        int result = premium * 31;
        Map params = this.customParams;
        return result + (params != null ? params.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserParams) {
                UserParams other = (UserParams) o;
                // Map equality compares entries, so two maps of different types holding the same
                // pairs are equal.
                if (this.isPremium == other.isPremium && Intrinsics.areEqual(this.customParams, other.customParams)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

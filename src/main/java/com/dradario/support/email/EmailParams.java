/*
 * Holds the support address and an optional subject for a support email; SupportMailTask
 * substitutes the app name when the subject is null. Equality and hashing compare both fields.
 */
package com.dradario.support.email;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailParams {

    private final String address;
    private final String subject;

    public final String getAddress() {
        return this.address;
    }

    public final String getSubject() {
        return this.subject;
    }

    public EmailParams(String address, String subject) {
        // The address is required; the subject may be null.
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.subject = subject;
    }

    // Default-argument constructor: subject is null when bit 2 of mask is set
    public EmailParams(String address, String subject, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 0 the given subject is kept; only bit 2 is tested, so other bits have no
        // effect.
        this(address, (mask & 2) != 0 ? null : subject);
    }

    @Override
    public String toString() {
        return "EmailParams(address=" + this.address + ", subject=" + this.subject + ")";
    }

    @Override
    public int hashCode() {
        String address = this.address;
        // Address hash times 31 plus subject hash, with 0 standing in for a null field, matching
        // the two fields that equals compares.
        int result = (address != null ? address.hashCode() : 0) * 31;
        String subject = this.subject;
        return result + (subject != null ? subject.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise both fields must match, and two null subjects
        // count as equal.
        if (this != o) {
            if (o instanceof EmailParams) {
                EmailParams other = (EmailParams) o;
                if (Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.subject, other.subject)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

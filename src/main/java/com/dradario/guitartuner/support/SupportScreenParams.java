/*
 * Holds the parameters for the support screen: a contact email and whether the user is premium. It
 * is an immutable value whose equality, hash and text form all use exactly those two fields. The
 * no-argument constructor fills both fields with defaults through the mask constructor.
 */
package com.dradario.guitartuner.support;

import com.dradario.guitartuner.navigation.ScreenCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SupportScreenParams implements ScreenCallback {

    private final String email;
    private final boolean premium;

    public SupportScreenParams(String email, boolean premium) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
        this.premium = premium;
    }

    public final String getEmail() {
        return this.email;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public /* synthetic */ SupportScreenParams(String email, boolean premium, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces email with the built-in default and bit 2 replaces premium with
        // false. The marker only keeps this signature distinct.
        this((mask & 1) != 0 ? "support@mail.example" : email, (mask & 2) != 0 ? false : premium);
    }

    public SupportScreenParams() {
        // Mask 3 sets both bits, so both defaults apply and the null and false passed here are
        // ignored.
        this(null, false, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        // Returns true for the same instance. Otherwise it is equal only to another
        // SupportScreenParams with an equal email and the same premium flag.
        if (this != other) {
            if ((other instanceof SupportScreenParams)) {
                SupportScreenParams supportScreenParams = (SupportScreenParams) other;
                if (Intrinsics.areEqual(this.email, supportScreenParams.email) && this.premium == supportScreenParams.premium) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String emailValue = this.email;
        // The hash is the email hash times 31, plus 1 if premium and 0 if not. Two objects that
        // differ only in premium therefore get hashes one apart.
        int result = (emailValue != null ? emailValue.hashCode() : 0) * 31;
        boolean premiumValue = this.premium;
        return result + (premiumValue ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SupportScreenParams(email=" + this.email + ", isPremium=" + this.premium + ")";
    }
}

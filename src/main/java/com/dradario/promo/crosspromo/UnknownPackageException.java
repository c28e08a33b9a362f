/*
 * Signals an unrecognized app package name, with a message pointing the caller to the custom app
 * alternative.
 */
package com.dradario.promo.crosspromo;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownPackageException extends IllegalArgumentException {

    public UnknownPackageException(String pkg) {
        super("Unknown package " + pkg + ". Check it or use CrossPromoApp.Custom");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
    }
}

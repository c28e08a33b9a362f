/*
 * A checked exception with a fixed message stating that RECORD_AUDIO permission is missing.
 */
package com.dradario.guitartuner.permission;

public final class PermissionDeniedException extends Exception {
    public PermissionDeniedException() {
        super("Missed RECORD_AUDIO permission");
    }
}

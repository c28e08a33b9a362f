/*
 * A yes-or-no check that callers evaluate on demand.
 */
package com.dradario.custoppromos.compat.modules;

public interface Condition {
    boolean check();
}

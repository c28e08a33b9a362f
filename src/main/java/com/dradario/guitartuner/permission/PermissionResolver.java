/*
 * A contract for checking a permission, requesting it with a Kotlin callback, and handling the
 * grant.
 */
package com.dradario.guitartuner.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PermissionResolver {
    boolean hasPermission();

    void requestPermission(Function0<Unit> onGranted);

    void onPermissionGranted();
}

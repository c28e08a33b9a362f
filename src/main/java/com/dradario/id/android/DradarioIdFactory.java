/*
 * Creates a fresh identifier from a random UUID string, stamped with the current wall-clock time
 * in milliseconds.
 */
package com.dradario.id.android;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class DradarioIdFactory {
   public final DradarioId create() {
      String uuid = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
      return new DradarioId(uuid, System.currentTimeMillis());
   }
}

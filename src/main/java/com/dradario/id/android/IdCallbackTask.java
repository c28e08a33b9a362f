/*
 * Runnable queued by requestId. It resolves the identifier through the manager singleton on the
 * executor thread and passes the uuid to the stored callback.
 */
package com.dradario.id.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class IdCallbackTask implements Runnable {
   final Function1<? super String, Unit> callback;

   IdCallbackTask(Function1<? super String, Unit> callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.invoke(DradarioIdManager.INSTANCE.getId());
   }
}

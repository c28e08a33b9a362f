/*
 * Supplies the value for DradarioIdStorage's lazy preferences. Kotlin's lazy calls it once to open
 * the private (mode 0) SharedPreferences file that all the storage's reads and writes share.
 */
package com.dradario.id.android;

import android.app.Application;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesInitializer extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
   final Application application;

   PreferencesInitializer(Application application) {
      super(0);
      this.application = application;
   }

   @Override
   public final SharedPreferences invoke() {
      return this.application.getSharedPreferences("DradarioIdLocalStorage", 0);
   }
}

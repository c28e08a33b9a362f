/*
 * Runs the shared application setup, then one extra startup call.
 */
package com.dradario.guitartuner;

import com.onesignal.af;

public class GoogleFreeApplication extends GuitarTunerApplication
{
  @Override
  public void onCreate() {
    super.onCreate();
    af.a(this).a();
  }
}

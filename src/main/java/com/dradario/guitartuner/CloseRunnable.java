package com.dradario.guitartuner;

import base.Tuner;

/**
 * Reads activity.tuner when run, not when posted; a null tuner makes it a no-op.
 */
final class CloseRunnable implements Runnable {

  private GoogleTunerActivity activity;

  CloseRunnable(GoogleTunerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // resume the tuner with its stored state once the ad is gone
    if (null != activity.tuner) {
      Tuner tuner = activity.tuner;
      tuner.restart(tuner.restartState, tuner.restartMode);
    }
  }
}

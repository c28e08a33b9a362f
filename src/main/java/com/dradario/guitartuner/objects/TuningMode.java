/*
 * Two constants, AUTO and MANUAL, selecting a tuning mode.
 */
package com.dradario.guitartuner.objects;

public enum TuningMode {
    AUTO,
    MANUAL
}

/*
 * Two constants name the instruments the tuner can be set for: guitar and ukulele.
 */
package com.dradario.guitartuner.objects;

public enum InstrumentType {
    GUITAR,
    UKULELE
}

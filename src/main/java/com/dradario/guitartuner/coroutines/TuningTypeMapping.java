/*
 * Builds two ordinal-indexed tables when the class loads, giving guitar and ukulele opposite case
 * numbers in each; every other instrument type maps to 0.
 */
package com.dradario.guitartuner.coroutines;

import com.dradario.guitartuner.objects.InstrumentType;

// Maps instrument types to the case numbers used by the switches in TuningRepository.
public final class TuningTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[InstrumentType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        InstrumentType guitar = InstrumentType.GUITAR;
        $EnumSwitchMapping$0[guitar.ordinal()] = 1;
        InstrumentType ukulele = InstrumentType.UKULELE;
        $EnumSwitchMapping$0[ukulele.ordinal()] = 2;
        // Reversed order: here ukulele is case 1 and guitar case 2, unlike the first table.
        $EnumSwitchMapping$1 = new int[InstrumentType.values().length];
        $EnumSwitchMapping$1[ukulele.ordinal()] = 1;
        $EnumSwitchMapping$1[guitar.ordinal()] = 2;
    }
}

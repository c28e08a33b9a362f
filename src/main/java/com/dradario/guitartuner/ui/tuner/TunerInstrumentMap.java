package com.dradario.guitartuner.ui.tuner;

import com.dradario.guitartuner.objects.InstrumentType;

// Maps instrument types to the case numbers used by switches on them.
public final class TunerInstrumentMap {
    /**
     * Indexed by ordinal; any type not set below stays 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[InstrumentType.values().length];

    static {
        $EnumSwitchMapping$0[InstrumentType.UKULELE.ordinal()] = 1;
        $EnumSwitchMapping$0[InstrumentType.GUITAR.ordinal()] = 2;
    }
}

/*
 * Ten constants carry the integers 0 to 9 in declaration order, and NoteName uses them as its
 * octave field. Companion.getNumbers returns those integers as a primitive array.
 */
package com.dradario.guitartuner.objects;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public enum StringCount {

    ZERO(0),
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    FIFTH(5),
    SIXTH(6),
    SEVENTH(7),
    EIGHTH(8),
    NINTH(9);

    public static final Companion Companion = new Companion();
    private final int number;

    private StringCount(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return this.number;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This method collects each constant's number in values() order into a list, then converts
         * it with Kotlin's toIntArray. The result is {0, 1, ..., 9}, built afresh on every call.
         */
        public final int[] getNumbers() {
            StringCount[] values = StringCount.values();
            Collection<Integer> itemsArray = new ArrayList<>(values.length);
            StringCount[] items = values;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                StringCount it = items[index];
                itemsArray.add(it.getNumber());
            }

            return CollectionsKt.toIntArray(itemsArray);
        }
    }
}

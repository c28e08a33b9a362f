/*
 * Immutable value holder pairing a frequency with a nearest NoteName, a difference and an integer
 * mistake, compared and hashed field by field.
 */
package com.dradario.guitartuner.objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DetectedNote {

    /**
     * Stores values as given; nearest may be null here, unlike with the masked constructor when
     * bit 8 is set.
     */
    public DetectedNote(int mistake, float difference, float frequency, NoteName nearest) {
        this.mistake = mistake;
        this.difference = difference;
        this.frequency = frequency;
        this.nearest = nearest;
    }

    public final float getFrequency() {
        return frequency;
    }

    public final float getDifference() {
        return difference;
    }

    public final int getMistake() {
        return mistake;
    }

    public final NoteName getNearest() {
        return nearest;
    }

    /**
     * Applies the default value to each argument whose bit is set in mask.
     *
     * @param mistake    the mistake
     * @param difference difference from the nearest note
     * @param frequency  detected frequency
     * @param nearest    the nearest note to the detected frequency
     */
    public DetectedNote(int mistake, float difference, float frequency, NoteName nearest, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 default mistake, difference, frequency and nearest to 0, 0f, 0f and
        // NoteName.C_0; mask 8 with nearest null keeps the numbers and stores C_0.
        this((mask & 1) != 0 ? 0 : mistake, (mask & 2) != 0 ? 0.0F : difference, (mask & 4) != 0 ? 0.0F : frequency, (mask & 8) != 0 ? NoteName.C_0 : nearest);
    }

    public DetectedNote() {
        // Mask 15 sets bit 8, so the null passed here is replaced and a default instance holds C_0
        // rather than null.
        this(0, 0.0F, 0.0F, null, 15, null);
    }

    public String toString() {
        int mistake = this.mistake;
        return "DetectedNote(mistake=" + mistake + ", difference=" + this.difference + ", frequency=" + this.frequency + ", nearest=" + this.nearest + ")";
    }

    public int hashCode() {
        int result = this.mistake;
        // Floats enter through their bit patterns to agree with equals, which uses Float.compare:
        // NaN equals NaN, while 0.0f and -0.0f differ in both.
        result = result * 31 + Float.floatToIntBits(this.difference);
        result = result * 31 + Float.floatToIntBits(this.frequency);
        NoteName nearest = this.nearest;
        // A null nearest, possible through the four-argument constructor, contributes 0.
        return result * 31 + (nearest != null ? nearest.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DetectedNote) {
                DetectedNote that = (DetectedNote)other;
                // Intrinsics.areEqual treats two null nearest values as equal and otherwise defers
                // to equals.
                if (this.mistake == that.mistake && Float.compare(this.difference, that.difference) == 0 && Float.compare(this.frequency, that.frequency) == 0 && Intrinsics.areEqual(this.nearest, that.nearest)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private final int mistake;
    private final float difference;
    private final float frequency;
    private final NoteName nearest;
}

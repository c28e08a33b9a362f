/*
 * Immutable value holder for a string number, name, sound and frequency, with equality and hashing
 * over all four fields though only sound and frequency have getters.
 */
package com.dradario.guitartuner.objects;

import kotlin.jvm.internal.Intrinsics;

public final class NoteEntity {

    public final String getSound() {
        return sound;
    }

    public final float getFrequency() {
        return frequency;
    }

    public NoteEntity(int stringNumber, String name, String sound, float frequency) {
        this.stringNumber = stringNumber;
        this.name = name;
        this.sound = sound;
        this.frequency = frequency;
    }

    public String toString() {
        int stringNumber = this.stringNumber;
        return "NoteEntity(stringNumber=" + stringNumber + ", name=" + this.name + ", sound=" + this.sound + ", frequency=" + this.frequency + ")";
    }

    public int hashCode() {
        int result = this.stringNumber;
        result *= 31;
        String value = this.name;
        // Each null string contributes 0; the total is ((stringNumber*31 + h(name))*31 +
        // h(sound))*31 + frequency bits, wrapping on int overflow.
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.sound;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        return result + Float.floatToIntBits(this.frequency);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoteEntity) {
                NoteEntity that = (NoteEntity)other;
                // Names and sounds compare null-safely, two nulls matching; frequencies use
                // Float.compare, so NaN matches NaN but 0.0f and -0.0f differ.
                if (this.stringNumber == that.stringNumber && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.sound, that.sound) && Float.compare(this.frequency, that.frequency) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private final int stringNumber;
    private final String name;
    private final String sound;
    private final float frequency;
}

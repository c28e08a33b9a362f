/*
 * A fixed table of 120 pitches, C0 through B9, with twelve per octave. Each constant ties a pitch
 * class from Note, an octave from StringCount and a frequency in hertz. The nested Companion
 * searches this table, either by a frequency rounded to whole hertz or by a note and octave pair,
 * and returns null when nothing matches. The static findByFrequency and getDefault methods forward
 * to the same logic, and both defaults resolve to A_4.
 */
package com.dradario.guitartuner.objects;

public enum NoteName {

    /**
     * Constants go in rising frequency order, C to B within each octave. findByFrequency scans
     * values() in this order, so if two entries ever rounded to the same whole hertz, the earlier
     * one would win. In octave 0, neighbouring entries are only about one hertz apart, for example
     * 16.35 and 17.32.
     */
    C_0(Note.C, StringCount.ZERO, 16.35f),
    C_SHARP_0(Note.C_SHARP, StringCount.ZERO, 17.32f),
    D_0(Note.D, StringCount.ZERO, 18.35f),
    D_SHARP_0(Note.D_SHARP, StringCount.ZERO, 19.45f),
    E_0(Note.E, StringCount.ZERO, 20.6f),
    F_0(Note.F, StringCount.ZERO, 21.83f),
    F_SHARP_0(Note.F_SHARP, StringCount.ZERO, 23.12f),
    G_0(Note.G, StringCount.ZERO, 24.5f),
    G_SHARP_0(Note.G_SHARP, StringCount.ZERO, 25.96f),
    A_0(Note.A, StringCount.ZERO, 27.5f),
    A_SHARP_0(Note.A_SHARP, StringCount.ZERO, 29.14f),
    B_0(Note.B, StringCount.ZERO, 30.87f),

    C_1(Note.C, StringCount.FIRST, 32.7f),
    C_SHARP_1(Note.C_SHARP, StringCount.FIRST, 34.65f),
    D_1(Note.D, StringCount.FIRST, 36.71f),
    D_SHARP_1(Note.D_SHARP, StringCount.FIRST, 38.89f),
    E_1(Note.E, StringCount.FIRST, 41.2f),
    F_1(Note.F, StringCount.FIRST, 43.65f),
    F_SHARP_1(Note.F_SHARP, StringCount.FIRST, 46.25f),
    G_1(Note.G, StringCount.FIRST, 49f),
    G_SHARP_1(Note.G_SHARP, StringCount.FIRST, 51.91f),
    A_1(Note.A, StringCount.FIRST, 55f),
    A_SHARP_1(Note.A_SHARP, StringCount.FIRST, 58.27f),
    B_1(Note.B, StringCount.FIRST, 61.74f),

    C_2(Note.C, StringCount.SECOND, 65.41f),
    C_SHARP_2(Note.C_SHARP, StringCount.SECOND, 69.3f),
    D_2(Note.D, StringCount.SECOND, 73.42f),
    D_SHARP_2(Note.D_SHARP, StringCount.SECOND, 77.78f),
    E_2(Note.E, StringCount.SECOND, 82.41f),
    F_2(Note.F, StringCount.SECOND, 87.31f),
    F_SHARP_2(Note.F_SHARP, StringCount.SECOND, 92.5f),
    G_2(Note.G, StringCount.SECOND, 98f),
    G_SHARP_2(Note.G_SHARP, StringCount.SECOND, 103.83f),
    A_2(Note.A, StringCount.SECOND, 110f),
    A_SHARP_2(Note.A_SHARP, StringCount.SECOND, 116.54f),
    B_2(Note.B, StringCount.SECOND, 123.47f),

    C_3(Note.C, StringCount.THIRD, 130.81f),
    C_SHARP_3(Note.C_SHARP, StringCount.THIRD, 138.59f),
    D_3(Note.D, StringCount.THIRD, 146.83f),
    D_SHARP_3(Note.D_SHARP, StringCount.THIRD, 155.56f),
    E_3(Note.E, StringCount.THIRD, 164.81f),
    F_3(Note.F, StringCount.THIRD, 174.61f),
    F_SHARP_3(Note.F_SHARP, StringCount.THIRD, 185f),
    G_3(Note.G, StringCount.THIRD, 196f),
    G_SHARP_3(Note.G_SHARP, StringCount.THIRD, 207.65f),
    A_3(Note.A, StringCount.THIRD, 220f),
    A_SHARP_3(Note.A_SHARP, StringCount.THIRD, 233.08f),
    B_3(Note.B, StringCount.THIRD, 246.94f),

    C_4(Note.C, StringCount.FOURTH, 261.63f),
    C_SHARP_4(Note.C_SHARP, StringCount.FOURTH, 277.18f),
    D_4(Note.D, StringCount.FOURTH, 293.66f),
    D_SHARP_4(Note.D_SHARP, StringCount.FOURTH, 311.13f),
    E_4(Note.E, StringCount.FOURTH, 329.63f),
    F_4(Note.F, StringCount.FOURTH, 349.23f),
    F_SHARP_4(Note.F_SHARP, StringCount.FOURTH, 369.99f),
    G_4(Note.G, StringCount.FOURTH, 392f),
    G_SHARP_4(Note.G_SHARP, StringCount.FOURTH, 415.3f),
    /**
     * A_4 at 440 Hz is the entry that DEFAULT points to. findByFrequency(440.4f) rounds to 440 and
     * returns it, while 441f rounds to 441 and returns null.
     */
    A_4(Note.A, StringCount.FOURTH, 440f),
    A_SHARP_4(Note.A_SHARP, StringCount.FOURTH, 466.16f),
    B_4(Note.B, StringCount.FOURTH, 493.88f),

    C_5(Note.C, StringCount.FIFTH, 523.25f),
    C_SHARP_5(Note.C_SHARP, StringCount.FIFTH, 554.37f),
    D_5(Note.D, StringCount.FIFTH, 587.33f),
    D_SHARP_5(Note.D_SHARP, StringCount.FIFTH, 622.25f),
    E_5(Note.E, StringCount.FIFTH, 659.26f),
    F_5(Note.F, StringCount.FIFTH, 698.46f),
    F_SHARP_5(Note.F_SHARP, StringCount.FIFTH, 739.99f),
    G_5(Note.G, StringCount.FIFTH, 783.99f),
    G_SHARP_5(Note.G_SHARP, StringCount.FIFTH, 830.61f),
    A_5(Note.A, StringCount.FIFTH, 880f),
    A_SHARP_5(Note.A_SHARP, StringCount.FIFTH, 932.33f),
    B_5(Note.B, StringCount.FIFTH, 987.77f),

    C_6(Note.C, StringCount.SIXTH, 1046.5f),
    C_SHARP_6(Note.C_SHARP, StringCount.SIXTH, 1108.73f),
    D_6(Note.D, StringCount.SIXTH, 1174.66f),
    D_SHARP_6(Note.D_SHARP, StringCount.SIXTH, 1244.51f),
    E_6(Note.E, StringCount.SIXTH, 1318.51f),
    F_6(Note.F, StringCount.SIXTH, 1396.91f),
    F_SHARP_6(Note.F_SHARP, StringCount.SIXTH, 1479.98f),
    G_6(Note.G, StringCount.SIXTH, 1567.98f),
    G_SHARP_6(Note.G_SHARP, StringCount.SIXTH, 1661.22f),
    A_6(Note.A, StringCount.SIXTH, 1760f),
    A_SHARP_6(Note.A_SHARP, StringCount.SIXTH, 1864.66f),
    B_6(Note.B, StringCount.SIXTH, 1975.53f),

    C_7(Note.C, StringCount.SEVENTH, 2093f),
    C_SHARP_7(Note.C_SHARP, StringCount.SEVENTH, 2217.46f),
    D_7(Note.D, StringCount.SEVENTH, 2349.32f),
    D_SHARP_7(Note.D_SHARP, StringCount.SEVENTH, 2489.02f),
    E_7(Note.E, StringCount.SEVENTH, 2637.02f),
    F_7(Note.F, StringCount.SEVENTH, 2793.83f),
    F_SHARP_7(Note.F_SHARP, StringCount.SEVENTH, 2959.96f),
    G_7(Note.G, StringCount.SEVENTH, 3135.96f),
    G_SHARP_7(Note.G_SHARP, StringCount.SEVENTH, 3322.44f),
    A_7(Note.A, StringCount.SEVENTH, 3520f),
    A_SHARP_7(Note.A_SHARP, StringCount.SEVENTH, 3729.31f),
    B_7(Note.B, StringCount.SEVENTH, 3951.07f),

    C_8(Note.C, StringCount.EIGHTH, 4186.01f),
    C_SHARP_8(Note.C_SHARP, StringCount.EIGHTH, 4434.92f),
    D_8(Note.D, StringCount.EIGHTH, 4698.64f),
    D_SHARP_8(Note.D_SHARP, StringCount.EIGHTH, 4978.03f),
    E_8(Note.E, StringCount.EIGHTH, 5274.04f),
    F_8(Note.F, StringCount.EIGHTH, 5587.65f),
    F_SHARP_8(Note.F_SHARP, StringCount.EIGHTH, 5919.91f),
    G_8(Note.G, StringCount.EIGHTH, 6271.92f),
    G_SHARP_8(Note.G_SHARP, StringCount.EIGHTH, 6644.87f),
    A_8(Note.A, StringCount.EIGHTH, 7040f),
    A_SHARP_8(Note.A_SHARP, StringCount.EIGHTH, 7458.62f),
    B_8(Note.B, StringCount.EIGHTH, 7902.13f),

    C_9(Note.C, StringCount.NINTH, 8372.01f),
    C_SHARP_9(Note.C_SHARP, StringCount.NINTH, 8869.84f),
    D_9(Note.D, StringCount.NINTH, 9397.27f),
    D_SHARP_9(Note.D_SHARP, StringCount.NINTH, 9956.06f),
    E_9(Note.E, StringCount.NINTH, 10548.08f),
    F_9(Note.F, StringCount.NINTH, 11175.30f),
    F_SHARP_9(Note.F_SHARP, StringCount.NINTH, 11839.82f),
    G_9(Note.G, StringCount.NINTH, 12543.85f),
    G_SHARP_9(Note.G_SHARP, StringCount.NINTH, 13289.75f),
    A_9(Note.A, StringCount.NINTH, 14080f),
    A_SHARP_9(Note.A_SHARP, StringCount.NINTH, 14917.24f),
    B_9(Note.B, StringCount.NINTH, 15804.26f);

    /**
     * This single shared Companion instance lets Kotlin callers reach the lookups as NoteName.find
     * and NoteName.findByFrequency.
     */
    public static final Companion Companion = new Companion();
    /**
     * getDefault and Companion.getDefault both return this A_4 entry.
     */
    private static final NoteName DEFAULT = A_4;

    /**
     * The frequency is in hertz, and findByFrequency compares it only after rounding to the
     * nearest integer.
     */
    private final float frequency;
    /**
     * The octave reuses the StringCount constants ZERO to NINTH, so its getNumber gives the octave
     * digit in the constant's name.
     */
    private final StringCount octave;
    private final Note note;

    /**
     * Arguments arrive in the order note, octave, frequency, matching every constant declaration
     * above.
     */
    private NoteName(Note note, StringCount octave, float frequency) {
        this.note = note;
        this.octave = octave;
        this.frequency = frequency;
    }

    public static final NoteName getDefault() {
        return DEFAULT;
    }

    /**
     * Static form of Companion.findByFrequency, which Kotlin callers reach as NoteName.findByFrequency.
     */
    public static NoteName findByFrequency(float frequency) {
        return Companion.findByFrequency(frequency);
    }

    public final float getFrequency() {
        return frequency;
    }

    public final Note getNote() {
        return note;
    }

    public final StringCount getOctave() {
        return octave;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This method is a linear scan of all 120 constants that returns the first one whose
         * rounded frequency equals the rounded input. For example, 146.5f rounds to 147, and D_3
         * at 146.83 also rounds to 147, so D_3 is returned. An input of 150f matches nothing and
         * gives null. NaN rounds to 0, below the lowest entry (16.35), so it also gives null.
         */
        public final NoteName findByFrequency(float frequency) {
            NoteName note = null;
            NoteName[] values = NoteName.values();
            int length = values.length;

            int i = 0;
            while (i < length) {
                NoteName currentNote = values[i];
                // Math.round on a float returns an int and rounds halves upward, so 24.5 becomes
                // 25. The match therefore accepts any input within about half a hertz of a stored
                // value.
                if (Math.round(currentNote.getFrequency()) == Math.round(frequency)) {
                    note = currentNote;
                    break;
                } else {
                    i++;
                }
            }

            // The result stays null unless the loop found a match, so callers must handle null.
            return note;
        }

        /**
         * This method scans for the constant whose note and octave both equal the arguments, using
         * reference comparison of enum constants. Each pair appears once in the table, so at most
         * one entry matches. A null argument or an unlisted pair leaves the result null.
         */
        public final NoteName find(Note note, StringCount octave) {
            NoteName result = null;
            NoteName[] values = NoteName.values();
            int length = values.length;

            int i = 0;
            while (i < length) {
                NoteName currentNote = values[i];
                if (currentNote.getNote() == note && currentNote.getOctave() == octave) {
                    result = currentNote;
                    break;
                } else {
                    i++;
                }
            }

            return result;
        }

        /**
         * This delegates to the enum's static getDefault, so both paths always return the same A_4
         * constant.
         */
        public final NoteName getDefault() {
            return NoteName.getDefault();
        }
    }
}

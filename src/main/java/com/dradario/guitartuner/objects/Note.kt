package com.dradario.guitartuner.objects

/**
 * The twelve notes of an octave, C up to B, with the title shown on screen.
 */
enum class Note(val title: String) {
    C("C"),
    C_SHARP("C#"),
    D("D"),
    D_SHARP("D#"),
    E("E"),
    F("F"),
    F_SHARP("F#"),
    G("G"),
    G_SHARP("G#"),
    A("A"),
    A_SHARP("A#"),
    B("B");

    val displayName: String
        get() = title

    companion object {
        /**
         * The titles in declaration order, for the note picker.
         */
        fun getNames(): Array<String> = values().map { it.title }.toTypedArray()
    }
}

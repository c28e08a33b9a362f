/*
 * Value type for a pitch, with an id, name, chord and two arrays of notes and sound names. The
 * data-class equals and hashCode are replaced because the generated ones would use array identity,
 * so two pitches built from equal but separate arrays would differ.
 */
package com.dradario.guitartuner.objects

data class Pitch(
        val id: Int = 0,
        val name: String = "",
        val chord: String = "",
        val noteInfos: Array<NoteName> = emptyArray(),
        val noteSounds: Array<String> = emptyArray()
) {

    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Ends the check on null or a different runtime class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as Pitch

        if (id != other.id) return false
        if (name != other.name) return false
        if (chord != other.chord) return false
        if (!noteInfos.contentEquals(other.noteInfos)) return false
        if (!noteSounds.contentEquals(other.noteSounds)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same five fields that equals checks with multiplier 31, so equal pitches
        // always hash alike.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + chord.hashCode()
        result = 31 * result + noteInfos.contentHashCode()
        result = 31 * result + noteSounds.contentHashCode()
        return result
    }
}

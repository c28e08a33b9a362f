/*
 * Value type for a tuning, with id, instrument type, name, chord and an array of notes. Equality
 * and hashing are written by hand so that tunings holding separate but equal note arrays count as
 * the same key in sets and maps.
 */
package com.dradario.guitartuner.objects

data class Tuning(
        val id: Int,
        val type: InstrumentType,
        val name: String,
        val chord: String,
        val notes: Array<NoteEntity>
) {

    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Tuning

        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (chord != other.chord) return false
        // This compares element by element and in order, so the same notes in another order are
        // not equal.
        if (!notes.contentEquals(other.notes)) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash covers every field compared in equals, keeping both consistent.
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + chord.hashCode()
        result = 31 * result + notes.contentHashCode()
        return result
    }
}

package com.dradario.guitartuner.coroutines

import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.objects.InstrumentType
import com.dradario.guitartuner.objects.NoteEntity
import com.dradario.guitartuner.objects.Tuning
import com.dradario.guitartuner.platform.AudioDataSource
import org.json.JSONArray
import org.json.JSONException

/**
 * Process-wide state held in static fields; initialize must run before any getter, or the getters
 * throw.
 */
object TuningRepository {

    private lateinit var _currentTunings: List<Tuning>
    val currentTunings: List<Tuning>
        get() = _currentTunings
    lateinit var guitarTunings: List<Tuning>
        private set
    lateinit var ukuleleTunings: List<Tuning>
        private set
    private lateinit var defaultGuitarTuning: Tuning
    private lateinit var defaultUkuleleTuning: Tuning
    private var _currentTuning: Tuning? = null
    lateinit var guitarTuning: Tuning
        private set
    lateinit var ukuleleTuning: Tuning
        private set

    /**
     * Falls back to the default guitar tuning when none is set; it still throws if no tuning named
     * standard was parsed.
     */
    val currentTuning: Tuning
        get() {
            if (_currentTuning == null) {
                _currentTuning = defaultGuitarTuning
            }
            return _currentTuning!!
        }

    /**
     * Also records the tuning as the last choice for its instrument; currentTunings is not changed
     * here.
     */
    fun setCurrentTuning(currentTuning: Tuning) {
        _currentTuning = currentTuning
        when (currentTuning.type) {
            InstrumentType.GUITAR -> guitarTuning = currentTuning
            InstrumentType.UKULELE -> ukuleleTuning = currentTuning
        }
    }

    fun setCurrentTunings(tunings: List<Tuning>) {
        _currentTunings = tunings
    }

    /**
     * Throws if initialize has not filled the list for this type.
     */
    fun getTuningsByType(type: InstrumentType): List<Tuning> = when (type) {
        InstrumentType.UKULELE -> ukuleleTunings
        InstrumentType.GUITAR -> guitarTunings
    }

    /**
     * A null or empty name gives the default guitar tuning. Guitar tunings are searched before
     * ukulele ones, and the first match wins; an unknown name also gives the default.
     */
    private fun findTuningByName(name: String?): Tuning {
        if (!name.isNullOrEmpty()) {
            return (guitarTunings + ukuleleTunings).firstOrNull { it.name.equals(name, true) } ?: defaultGuitarTuning
        } else {
            return defaultGuitarTuning
        }
    }

    /**
     * Same lookup as findTuningByName, limited to one instrument; a null, empty or unknown name
     * gives that instrument's default.
     */
    private fun findTuningByNameAndType(name: String?, type: InstrumentType): Tuning {
        val default = if (type == InstrumentType.UKULELE) defaultUkuleleTuning else defaultGuitarTuning
        if (!name.isNullOrEmpty()) {
            return getTuningsByType(type).firstOrNull { it.name.equals(name, true) } ?: default
        } else {
            return default
        }
    }

    /**
     * Reads the whole asset; a null stream gives an empty string.
     */
    private fun readTuningsFile(assetsResolver: AudioDataSource, type: InstrumentType): String {
        val stream = if (type == InstrumentType.GUITAR) {
            assetsResolver.openGuitarData()
        } else {
            assetsResolver.openUkuleleData()
        }
        // Closes the stream, keeping the original failure if reading fails.
        return stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
    }

    /**
     * Builds one Tuning per entry, numbered by its position in the file; it also sets the defaults
     * of its own instrument as a side effect.
     */
    private fun parseTunings(assetsResolver: AudioDataSource, type: InstrumentType): List<Tuning> {
        try {
            val list = ArrayList<Tuning>()
            // Strip leading and trailing characters up to and including the space character.
            val value = readTuningsFile(assetsResolver, type).trim { it <= ' ' }
            val tuningsArray = JSONArray(value)
            val tuningsCount = tuningsArray.length()

            for (index in 0 until tuningsCount) {
                val jsonContainer = tuningsArray.getJSONObject(index)
                val jsonNoteArray = jsonContainer.getJSONArray("Note")
                val jsonSoundArray = jsonContainer.getJSONArray("Sound")
                val jsonNameNoteArray = jsonContainer.getJSONArray("nameNote")
                // The Note length sets the note count; Sound and nameNote are read at the same
                // indices and must be at least as long.
                val numberNotes = jsonNoteArray.length()
                val chords = jsonContainer.getString("cord")
                val name = jsonContainer.getString("name")
                val elementNote = Array(numberNotes) { j ->
                    val frequency = java.lang.Float.valueOf(jsonNoteArray.getString(j))
                    val nameNote = jsonNameNoteArray.getString(j)
                    val sound = jsonSoundArray.getString(j)
                    // Note numbers run backwards: with 6 notes, j=0 gets 6 and j=5 gets 1.
                    NoteEntity(numberNotes - j, nameNote, sound, frequency)
                }

                val tuning = Tuning(index, type, name, chords, elementNote)
                if (type == InstrumentType.GUITAR && tuning.name.equals("standard", true)) {
                    defaultGuitarTuning = tuning
                } else if (type == InstrumentType.UKULELE && tuning.name.equals("tenor", true)) {
                    defaultUkuleleTuning = tuning
                }

                list.add(tuning)
            }

            return list
        } catch (exception: JSONException) {
            exception.printStackTrace()
            return emptyList()
        }
    }

    fun initialize(assetsResolver: AudioDataSource, prefs: AppPreferences) {
        val guitar = InstrumentType.GUITAR
        // Both lists must be parsed first, because the lookups below read both lists and the
        // defaults that parsing sets.
        guitarTunings = parseTunings(assetsResolver, guitar)
        val ukulele = InstrumentType.UKULELE
        ukuleleTunings = parseTunings(assetsResolver, ukulele)
        guitarTuning = findTuningByNameAndType(prefs.guitarTuningName, guitar)
        ukuleleTuning = findTuningByNameAndType(prefs.ukuleleTuningName, ukulele)
        // The current tuning is looked up among the instrument's last choices first, so a saved
        // ukulele tuning that shares a name with a guitar tuning comes back as the ukulele one.
        val currentName = prefs.currentTuningName
        _currentTuning = listOf(guitarTuning, ukuleleTuning).firstOrNull { it.name.equals(currentName, true) }
            ?: findTuningByName(currentName)
        // The visible list follows the instrument of the restored current tuning.
        _currentTunings = getTuningsByType(currentTuning.type)
    }

    fun saveToPrefs(prefs: AppPreferences) {
        // Uses the getter, so an unset current tuning is saved as the default guitar tuning's
        // name.
        prefs.currentTuningName = currentTuning.name
        prefs.guitarTuningName = guitarTuning.name
        prefs.ukuleleTuningName = ukuleleTuning.name
    }
}

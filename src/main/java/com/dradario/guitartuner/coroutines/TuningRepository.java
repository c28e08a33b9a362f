package com.dradario.guitartuner.coroutines;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.objects.InstrumentType;
import com.dradario.guitartuner.objects.NoteEntity;
import com.dradario.guitartuner.objects.Tuning;
import com.dradario.guitartuner.platform.AudioDataSource;

import kotlin.b0.m;
import kotlin.h0.d.r;
import kotlin.n;
import kotlin.o0.k_2;

/**
 * Process-wide state held in static fields; initialize must run before any getter, or the getters
 * throw.
 */
public final class TuningRepository {

    public static final TuningRepository instance = new TuningRepository();
    public static List<Tuning> currentTunings;
    private static List<Tuning> guitarTunings;
    private static List<Tuning> ukuleleTunings;
    private static Tuning defaultGuitarTuning;
    private static Tuning defaultUkuleleTuning;
    private static Tuning currentTuning;
    private static Tuning guitarTuning;
    private static Tuning ukuleleTuning;

    private TuningRepository() {
    }

    /**
     * Falls back to the default guitar tuning when none is set; it still throws if no tuning named
     * standard was parsed.
     */
    public final Tuning getCurrentTuning() {
        if (currentTuning == null) {
            currentTuning = defaultGuitarTuning;
            if (defaultGuitarTuning == null) {
                r.r("defaultGuitarTuning");
                throw null;
            }
        }
        Tuning tuning = currentTuning;
        if (tuning == null) {
            r.r("_currentTuning");
            throw null;
        } else {
            return tuning;
        }
    }

    /**
     * Also records the tuning as the last choice for its instrument; currentTunings is not changed
     * here.
     */
    public final void setCurrentTuning(Tuning tuning) {
        r.f(tuning, "currentTuning");
        currentTuning = tuning;
        switch (TuningTypeMapping.$EnumSwitchMapping$0[tuning.getType().ordinal()]) {
            case 1:
                guitarTuning = tuning;
                break;
            case 2:
                ukuleleTuning = tuning;
                break;
            default:
                throw new n();
        }

    }

    public final List<Tuning> getCurrentTunings() {
        List<Tuning> tunings = currentTunings;
        if (tunings == null) {
            r.r("currentTunings");
            throw null;
        } else {
            return tunings;
        }
    }

    public final void setCurrentTunings(List<Tuning> tunings) {
        r.f(tunings, "<set-?>");
        currentTunings = tunings;
    }

    public final Tuning getGuitarTuning() {
        Tuning tuning = guitarTuning;
        if (tuning == null) {
            r.r("guitarTuning");
            throw null;
        } else {
            return tuning;
        }
    }

    public final Tuning getUkuleleTuning() {
        Tuning tuning = ukuleleTuning;
        if (ukuleleTuning == null) {
            r.r("ukuleleTuning");
            throw null;
        } else {
            return tuning;
        }
    }

    /**
     * Throws if initialize has not filled the list for this type.
     */
    public final List<Tuning> getTuningsByType(InstrumentType type) {
        r.f(type, "type");
        List<Tuning> tunings;
        switch (TuningTypeMapping.$EnumSwitchMapping$1[type.ordinal()]) {
            case 1:
                tunings = ukuleleTunings;
                if (tunings == null) {
                    r.r("ukuleleTunings");
                    throw null;
                }
                break;
            case 2:
                tunings = guitarTunings;
                if (tunings == null) {
                    r.r("guitarTunings");
                    throw null;
                }
                break;
            default:
                throw new n();
        }
        return tunings;
    }

    public final List<Tuning> getGuitarTunings() {
        List<Tuning> tunings = guitarTunings;
        if (guitarTunings == null) {
            r.r("guitarTunings");
            throw null;
        } else {
            return tunings;
        }
    }

    public final List<Tuning> getUkuleleTunings() {
        List<Tuning> tunings = ukuleleTunings;
        if (ukuleleTunings == null) {
            r.r("ukuleleTunings");
            throw null;
        } else {
            return tunings;
        }
    }

    /**
     * A null or empty name gives the default guitar tuning. Guitar tunings are searched before
     * ukulele ones, and the first match wins.
     */
    private final Tuning findTuningByName(String name) {
        if (name != null && name.length() > 0) {
            List<Tuning> guitar = guitarTunings;
            if (guitarTunings == null) {
                r.r("guitarTunings");
                throw null;
            } else {
                List<Tuning> ukulele = ukuleleTunings;
                if (ukuleleTunings == null) {
                    r.r("ukuleleTunings");
                    throw null;
                } else {
                    Iterator iterator = m.l0(guitar, ukulele).iterator();

                    Tuning tuning;
                    do {
                        if (!iterator.hasNext()) {
                            // An unknown saved name ends here rather than falling back to a
                            // default.
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }

                        tuning = (Tuning) iterator.next();
                    } while (!k_2.y(tuning.getName(), name, true));

                    return tuning;
                }
            }
        } else {
            Tuning tuning = defaultGuitarTuning;
            if (defaultGuitarTuning == null) {
                r.r("defaultGuitarTuning");
                throw null;
            } else {
                return tuning;
            }
        }
    }

    /**
     * Same lookup as findTuningByName, limited to one instrument; a null or empty name gives that
     * instrument's default.
     */
    private final Tuning findTuningByNameAndType(String name, InstrumentType type) {
        if (name != null && name.length() > 0) {
            Iterator<Tuning> iterator = this.getTuningsByType(type).iterator();

            Tuning tuning;
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                tuning = iterator.next();
            } while (!k_2.y(tuning.getName(), name, true));

            return tuning;
        } else {
            Tuning tuning;
            if (type == InstrumentType.UKULELE) {
                tuning = defaultUkuleleTuning;
                if (defaultUkuleleTuning == null) {
                    r.r("defaultUkuleleTuning");
                    throw null;
                }
            } else {
                tuning = defaultGuitarTuning;
                if (defaultGuitarTuning == null) {
                    r.r("defaultGuitarTuning");
                    throw null;
                }
            }

            return tuning;
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available(); a null stream gives an empty array
     * and so an empty string.
     */
    private final String readTuningsFile(AudioDataSource assetsResolver, InstrumentType type) {
        try {
            InputStream stream;
            if (type == InstrumentType.GUITAR) {
                stream = assetsResolver.openGuitarData();
            } else {
                stream = assetsResolver.openUkuleleData();
            }
            String text;
            try {
                byte[] bytes = new byte[NullableUtils.numberOrDefault(stream != null ? Integer.valueOf(stream.available()) : null, 0).intValue()];
                if (stream != null) {
                    stream.read(bytes);
                }
                text = new String(bytes, kotlin.o0.d.a);
            } catch (Throwable error) {
                // Close the stream while keeping the original failure.
                try {
                    throw error;
                } finally {
                    // Closes the stream on failure with the error attached, then the error
                    // propagates.
                    kotlin.g0.b.a(stream, error);
                }
            }
            kotlin.g0.b.a(stream, null);
            return text;
        } catch (Throwable error) {
            // Checked exceptions leave this method unwrapped and undeclared.
            throw sneakyThrow(error);
        }
    }

    /**
     * Builds one Tuning per entry, numbered by its position in the file; it also sets the defaults
     * as a side effect.
     */
    private final List<Tuning> parseTunings(AudioDataSource assetsResolver, InstrumentType type) {
        try {
            List<Tuning> list = new ArrayList<>();
            CharSequence content = this.readTuningsFile(assetsResolver, type);

            // Strip leading and trailing characters up to and including the space character.
            int endIndex = content.length() - 1;
            int startIndex = 0;
            boolean startFound = false;
            // Scans forward until a non-blank char, then backward from the end; for example " [x]
            // \n" (length 6) keeps indices 1 to 3, giving "[x]".
            while (startIndex <= endIndex) {
                boolean isBlank = r.h(content.charAt(startFound ? endIndex : startIndex), 32) <= 0;
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                        continue;
                    }
                    startIndex++;
                    continue;
                }
                if (!isBlank) {
                    break;
                }
                endIndex--;
            }

            // An all-blank input leaves startIndex past endIndex, giving an empty string.
            String value = content.subSequence(startIndex, endIndex + 1).toString();
            k.b.a tuningsArray = new k.b.a(value);
            int tuningsCount = tuningsArray.k();

            for (int index = 0; index < tuningsCount; ++index) {
                k.b.c jsonContainer = tuningsArray.f(index);
                k.b.a jsonNoteArray = jsonContainer.getJSONArray("Note");
                k.b.a jsonSoundArray = jsonContainer.getJSONArray("Sound");
                k.b.a jsonNameNoteArray = jsonContainer.getJSONArray("nameNote");
                // The Note length sets the note count; Sound and nameNote are read at the same
                // indices and must be at least as long.
                int numberNotes = jsonNoteArray.k();
                String chords = jsonContainer.getString("cord");
                String name = jsonContainer.getString("name");
                NoteEntity[] elementNote = new NoteEntity[numberNotes];

                for (int j = 0; j < numberNotes; ++j) {
                    float frequency = Float.valueOf(jsonNoteArray.h(j));
                    String nameNote = jsonNameNoteArray.h(j);
                    String sound = jsonSoundArray.h(j);
                    // Note numbers run backwards: with 6 notes, j=0 gets 6 and j=5 gets 1.
                    elementNote[j] = new NoteEntity(numberNotes - j, nameNote, sound, frequency);
                }

                Tuning tuning = new Tuning(index, type, name, chords, elementNote);
                // Both files pass through here, so the last tuning named standard, in parse order,
                // becomes the default guitar tuning.
                if (k_2.y(tuning.getName(), "standard", true)) {
                    defaultGuitarTuning = tuning;
                } else if (k_2.y(tuning.getName(), "tenor", true)) {
                    defaultUkuleleTuning = tuning;
                }

                list.add(tuning);
            }

            return list;
        } catch (k.b.b exception) {
            exception.printStackTrace();
            return m.f();
        }
    }

    public final void initialize(AudioDataSource assetsResolver, AppPreferences prefs) {
        r.f(assetsResolver, "assetsResolver");
        r.f(prefs, "prefs");
        InstrumentType guitar = InstrumentType.GUITAR;
        // Both lists must be parsed first, because the lookups below read both lists and the
        // defaults that parsing sets.
        guitarTunings = this.parseTunings(assetsResolver, guitar);
        InstrumentType ukulele = InstrumentType.UKULELE;
        ukuleleTunings = this.parseTunings(assetsResolver, ukulele);
        currentTuning = this.findTuningByName(prefs.getCurrentTuningName());
        guitarTuning = this.findTuningByNameAndType(prefs.getGuitarTuningName(), guitar);
        ukuleleTuning = this.findTuningByNameAndType(prefs.getUkuleleTuningName(), ukulele);
        Tuning tuning = currentTuning;
        if (currentTuning == null) {
            r.r("_currentTuning");
            throw null;
        } else {
            // The visible list follows the instrument of the restored current tuning.
            currentTunings = this.getTuningsByType(tuning.getType());
        }
    }

    public final void saveToPrefs(AppPreferences prefs) {
        r.f(prefs, "prefs");
        // Uses the getter, so an unset current tuning is saved as the default guitar tuning's
        // name.
        prefs.setCurrentTuningName(this.getCurrentTuning().getName());
        Tuning tuning = guitarTuning;
        if (guitarTuning == null) {
            r.r("guitarTuning");
            throw null;
        } else {
            prefs.setGuitarTuningName(tuning.getName());
            tuning = ukuleleTuning;
            if (ukuleleTuning == null) {
                r.r("ukuleleTuning");
                throw null;
            } else {
                prefs.setUkuleleTuningName(tuning.getName());
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

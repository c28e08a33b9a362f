/*
 * Reads a single value under a key from a JSONObject as a given type; each shared constant relies
 * on the matching JSONObject getter, which throws JSONException when the key is missing or the
 * value can't be converted. STRING also accepts an object of localized strings.
 */
package app.config.mapping.types;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public interface TypeAdapter<T> {

    T read(JSONObject json, String key) throws JSONException;

    TypeAdapter<Integer> INTEGER = new TypeAdapter<Integer>() {
        @Override
        public Integer read(JSONObject json, String key) throws JSONException {
            return json.getInt(key);
        }
    };

    TypeAdapter<String> STRING = new TypeAdapter<String>() {

        // Returns null for absent or non-string values, so a number under a locale key is skipped
        // like a missing one.
        private String optStringFrom(JSONObject json, String key) {
            Object extracted = json.opt(key);
            return extracted instanceof String ? (String) extracted : null;
        }

        @Override
        public String read(JSONObject json, String key) throws JSONException {
            // json.get throws when the key is absent, so a missing key fails the same way as a
            // value that is neither a string nor an object.
            Object extracted = json.get(key);
            if (extracted instanceof String) return (String) extracted;
            if (!(extracted instanceof JSONObject)) {
                throw new JSONException("can't find string for key " + key);
            }

            // Lookup order is "<language>-r<country>", then "<language>", then "en". Example: with
            // locale de_DE and value {"en":"Hi","de-rDE":"Hallo"} the result is "Hallo"; with
            // fr_FR it is "Hi".
            String defaultLang = Locale.getDefault().getLanguage();
            String lang = defaultLang + "-r" + Locale.getDefault().getCountry();
            JSONObject obj = (JSONObject) extracted;

            String s = optStringFrom(obj, lang);
            if (s == null) s = optStringFrom(obj, defaultLang);
            if (s == null) s = optStringFrom(obj, "en");

            if (s == null) {
                throw new JSONException("can't find string for key " + key);
            } else {
                return s;
            }

        }
    };

    TypeAdapter<Boolean> BOOLEAN = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(JSONObject json, String key) throws JSONException {
            return json.getBoolean(key);
        }
    };

    TypeAdapter<Double> DOUBLE = new TypeAdapter<Double>() {
        @Override
        public Double read(JSONObject json, String key) throws JSONException {
            return json.getDouble(key);
        }
    };

    TypeAdapter<Long> LONG = new TypeAdapter<Long>() {
        @Override
        public Long read(JSONObject json, String key) throws JSONException {
            return json.getLong(key);
        }
    };

    TypeAdapter<Float> FLOAT = new TypeAdapter<Float>() {
        @Override
        public Float read(JSONObject json, String key) throws JSONException {
            // A non-numeric value fails with JSONException, like the other numeric adapters.
            Number number = json.getDouble(key);
            return number.floatValue();
        }
    };
}

package analytics.inhouse.amplitude;

import java.util.Locale;

final class AmplitudeUtils {
    private AmplitudeUtils() {
    }

    /**
     * Null and empty names mean the default instance; names are not case-sensitive.
     */
    static String normalizeInstanceName(String name) {
        if (name == null || name.isEmpty()) {
            name = "$default_instance";
        }
        return name.toLowerCase(Locale.ROOT);
    }
}

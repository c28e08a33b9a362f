package analytics.inhouse.amplitude;

import java.util.HashMap;
import java.util.Map;

/**
 * The factory which creates and caches {@link AmplitudeClient} instances by name.
 */
public class AmplitudeFactory {

    /**
     * Guarded only by the synchronized getInstance; any other access within the package is
     * unsynchronized.
     */
    static final Map<String, AmplitudeClient> instances = new HashMap<String, AmplitudeClient>();

    /**
     * Returns the instance registered under the default name.
     */
    public static AmplitudeClient getDefaultInstance() {
        // Uses the null name, which goes through the same normalization as any other name.
        return getInstance(null);
    }

    /**
     * Returns the instance registered under the provided name, creating it on first use.
     */
    public static synchronized AmplitudeClient getInstance(final String name) {
        // Names that normalize to the same key share one cached client.
        final String instanceKey = AmplitudeUtils.normalizeInstanceName(name);

        AmplitudeClient amplitude = instances.get(instanceKey);

        if (amplitude == null) {
            amplitude = new AmplitudeClient(instanceKey);
            instances.put(instanceKey, amplitude);
        }

        return amplitude;
    }

}

package analytics.inhouse.amplitude;

/**
 * An internal class for exceptions within the SDK
 */

public class AmplitudeException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public AmplitudeException(final String detailedMessage) {
        super(detailedMessage);
    }
}

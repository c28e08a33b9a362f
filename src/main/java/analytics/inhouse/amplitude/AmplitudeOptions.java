/*
 * Declares an empty class with no fields or methods.
 */
package analytics.inhouse.amplitude;

public class AmplitudeOptions {
}

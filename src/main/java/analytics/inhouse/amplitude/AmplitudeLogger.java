package analytics.inhouse.amplitude;

import android.util.Log;

/**
 * An internal class for logging within the SDK.
 * By default, the logger is enabled.
 */
public class AmplitudeLogger {

    /**
     * Single shared logger; all SDK classes see the same enabled flag and level.
     */
    protected static AmplitudeLogger instance = new AmplitudeLogger();

    // controls whether the logger is enabled
    private volatile boolean enabled = true;

    // controls the log level, default is android.util.Log.INFO
    private volatile int logLevel = Log.INFO;

    private AmplitudeLogger() {
    }

    public static AmplitudeLogger getInstance() {
        return instance;
    }

    // returns Log.d value
    int debug(String tag, String msg) {
        // A message passes only when logLevel is at most its own level. With the default INFO,
        // debug output is dropped, while info, warn and error pass.
        if (!enabled || logLevel > Log.DEBUG) {
            // Suppressed calls return 0 instead of the Log result.
            return 0;
        }

        return Log.d(tag, msg);
    }

    // returns Log.e value
    int error(String tag, String msg) {
        if (!enabled || logLevel > Log.ERROR) {
            return 0;
        }

        return Log.e(tag, msg);
    }

    // returns Log.e value
    int errorWithThrowable(String tag, String msg, Throwable t) {
        if (!enabled || logLevel > Log.ERROR) {
            return 0;
        }

        return Log.e(tag, msg, t);
    }

    // returns Log.i value
    int info(String tag, String msg) {
        if (!enabled || logLevel > Log.INFO) {
            return 0;
        }

        return Log.i(tag, msg);
    }

    // controls whether the logger is enabled
    AmplitudeLogger setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Returns the shared instance rather than this, which is the same object.
        return instance;
    }

    // returns Log.w value
    int warn(String tag, String msg) {
        if (!enabled || logLevel > Log.WARN) {
            return 0;
        }

        return Log.w(tag, msg);
    }

    // returns Log.w value
    int warnWithThrowable(String tag, Throwable t) {
        if (!enabled || logLevel > Log.WARN) {
            return 0;
        }

        return Log.w(tag, t);
    }

}

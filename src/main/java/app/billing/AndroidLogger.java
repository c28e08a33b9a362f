/*
 * Sends billing log lines to logcat at debug, warn and error level through android.util.Log,
 * passing the tag, message and throwable on.
 */
package app.billing;

import android.util.Log;

/**
 * Verbose logging to logcat.
 */
public final class AndroidLogger implements Logger {

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

/*
 * Logging sink with debug, verbose and two error methods; DEFAULT_ANDROID_IMPL forwards each call
 * to android.util.Log.
 */
package com.dradario.custoppromos.logger;

import android.util.Log;

public interface Logger {
    Logger DEFAULT_ANDROID_IMPL = new Logger() {
        @Override public void d(String tag, String msg) { Log.d(tag, msg); }
        @Override public void v(String tag, String msg) { Log.v(tag, msg); }
        @Override public void e(String tag, String msg) { Log.e(tag, msg); }
        // A throwable is logged at error level as its full stack trace text.
        @Override public void e(String tag, Throwable e) { Log.e(tag, Log.getStackTraceString(e)); }
    };

    void d(String tag, String msg);

    void v(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, Throwable e);
}

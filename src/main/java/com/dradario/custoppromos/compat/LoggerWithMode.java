/*
 * Filters log calls by a fixed level before forwarding them to a wrapped logger.
 */
package com.dradario.custoppromos.compat;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.logger.Logger;

/** Passes to the wrapped logger only what the log level lets through. */
public class LoggerWithMode implements Logger {
    private final ConfigManager.LogLevel mMode;
    private final Logger mLogger;

    public LoggerWithMode(ConfigManager.LogLevel mode, Logger logger) {
        mMode = mode;
        mLogger = logger;
    }

    /**
     * DEBUG and VERBOSE let debug messages through, while only VERBOSE lets verbose ones through.
     */
    @Override public void d(String tag, String msg) {
        if (mMode == ConfigManager.LogLevel.DEBUG || mMode == ConfigManager.LogLevel.VERBOSE) mLogger.d(tag, msg);
    }

    @Override public void v(String tag, String msg) {
        if (mMode == ConfigManager.LogLevel.VERBOSE) mLogger.v(tag, msg);
    }

    /**
     * Errors pass at every level except SILENT, so any level other than these three passes errors
     * only.
     */
    @Override public void e(String tag, String msg) {
        if (mMode != ConfigManager.LogLevel.SILENT) mLogger.e(tag, msg);
    }

    @Override public void e(String tag, Throwable e) {
        if (mMode != ConfigManager.LogLevel.SILENT) mLogger.e(tag, e);
    }
}

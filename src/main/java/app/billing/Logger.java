package app.billing;

/**
 * Log output of the billing layer.
 */
public interface Logger {

    void debug(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message, Throwable throwable);
}

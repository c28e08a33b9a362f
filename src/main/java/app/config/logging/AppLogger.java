/*
 * Logging contract: four levels take a tag and a message, while error takes a tag and a Throwable.
 */
package app.config.logging;

public interface AppLogger {

    void verbose(String tag, String message);
    void debug(String tag, String message);
    void info(String tag, String message);
    void warning(String tag, String message);
    void error(String tag, Throwable error);
}

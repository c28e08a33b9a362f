package app.billing;

/**
 * Quiet logging: debug output is dropped, warnings and errors go to the standard error stream.
 */
public final class ConsoleLogger implements Logger {

    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        System.err.println("W/" + tag + ": " + message + (throwable != null ? " " + throwable : ""));
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        System.err.println("E/" + tag + ": " + message + (throwable != null ? " " + throwable : ""));
    }
}

/*
 * Checked failure raised when reflection cannot construct a config object.
 */
package app.config.mapping;

public class StateParseException extends Throwable {

    public StateParseException(String s) {
        super(s);
    }
}

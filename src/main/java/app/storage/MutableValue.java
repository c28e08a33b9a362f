/*
 * A readable and writable value slot, returned by AppLimitStorage's holder factories.
 */
package app.storage;

public interface MutableValue<ValueT> {
    ValueT getValue();

    void setValue(ValueT value);
}

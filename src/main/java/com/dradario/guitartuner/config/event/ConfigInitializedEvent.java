/*
 * Immutable event carrying one success flag, with value-based equality, hashing and text form, so
 * two events with the same flag are interchangeable.
 */
package com.dradario.guitartuner.config.event;

public final class ConfigInitializedEvent {
    private final boolean success;

    public ConfigInitializedEvent(boolean success) {
        this.success = success;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigInitializedEvent) {
                ConfigInitializedEvent that = (ConfigInitializedEvent)other;
                if (this.success == that.success) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.success ? 1 : 0;
        // Gives 1 for true and 0 for false: success=true makes result 1, which is nonzero, so 1 is
        // returned.
        return result != 0 ? 1 : result;
    }

    @Override
    public String toString() {
        return "ConfigInitializedEvent(success=" + this.success + ")";
    }
}

package com.dradario.custompromos.loader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value pairing a load-success flag with the config source. equals, hashCode and
 * toString compare and show both fields.
 */
public final class ConfigLoadResult {
    private final boolean wasLoadedAndParsed;
    private final ConfigResponse.Source configSource;

    public ConfigLoadResult(boolean wasLoadedAndParsed, ConfigResponse.Source configSource) {
        this.wasLoadedAndParsed = wasLoadedAndParsed;
        this.configSource = configSource;
    }

    public final ConfigResponse.Source getConfigSource() {
        return configSource;
    }

    public final boolean isWasLoadedAndParsed() {
        return wasLoadedAndParsed;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Intrinsics.areEqual treats two null sources as equal.
            if (other instanceof ConfigLoadResult) {
                ConfigLoadResult otherResult = (ConfigLoadResult) other;
                if (wasLoadedAndParsed == otherResult.wasLoadedAndParsed
                        && Intrinsics.areEqual(configSource, otherResult.configSource)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For example, true with a null source hashes to 1*31+0 = 31, and false with a null source
        // hashes to 0.
        return (wasLoadedAndParsed ? 1 : 0) * 31
                + (configSource != null ? configSource.hashCode() : 0);
    }

    public String toString() {
        // The label "wasConfigLoadedAndParsed" differs from the field name, so log searches must
        // use this text.
        return "ConfigLoadResult(wasConfigLoadedAndParsed="
                + wasLoadedAndParsed
                + ", configSource="
                + configSource
                + ")";
    }
}

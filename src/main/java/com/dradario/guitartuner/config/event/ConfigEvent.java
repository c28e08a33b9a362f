package com.dradario.guitartuner.config.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The no-argument constructor is private, so subclasses must use the marker constructor.
 */
public abstract class ConfigEvent {
    private ConfigEvent() {
    }

    // Lets subclasses call the private constructor.
    public ConfigEvent(DefaultConstructorMarker marker) {
        this();
    }
}

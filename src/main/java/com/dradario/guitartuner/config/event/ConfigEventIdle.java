/*
 * Stateless ConfigEvent subtype with no data, shared through its single INSTANCE.
 */
package com.dradario.guitartuner.config.event;

public final class ConfigEventIdle extends ConfigEvent {
    public static final ConfigEventIdle INSTANCE = new ConfigEventIdle();

    private ConfigEventIdle() {
        super(null);
    }
}

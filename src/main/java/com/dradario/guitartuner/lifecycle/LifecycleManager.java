/*
 * Fans init and dispose calls out to every registered handler, walking the list in registration
 * order for both passes, so handlers are disposed in the same order they were initialised.
 */
package com.dradario.guitartuner.lifecycle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class LifecycleManager {

    private final List<LifecycleHandler> handlers = new ArrayList<>();

    @Inject
    public LifecycleManager() {
    }

    /**
     * Duplicates are kept, so a handler added twice runs twice per pass; no method removes
     * handlers.
     */
    public final void addHandler(LifecycleHandler lifecycleHandler) {
        handlers.add(lifecycleHandler);
    }

    public final void init() {
        for (LifecycleHandler handler : handlers) {
            handler.init();
        }
    }

    public final void dispose() {
        for (LifecycleHandler handler : handlers) {
            handler.dispose();
        }
    }
}

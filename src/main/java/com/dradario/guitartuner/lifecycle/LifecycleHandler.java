/*
 * Callback pair that LifecycleManager invokes on startup and teardown.
 */
package com.dradario.guitartuner.lifecycle;

public interface LifecycleHandler {

    void init();

    void dispose();
}

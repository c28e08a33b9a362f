/*
 * Single-method callback that is run when an action fires.
 */
package com.dradario.guitartuner.platform;

public interface ActionListener {
    void onAction();
}

/*
 * View contract: a coroutine scope that exposes its dispatcher and can hide the keyboard.
 */
package com.dradario.guitartuner.mvp;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public interface View2 extends CoroutineScope {
    CoroutineDispatcher getCoroutineDispatcher();

    void hideKeyboard();
}

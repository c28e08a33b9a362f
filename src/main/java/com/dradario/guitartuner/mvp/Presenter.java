/*
 * Presenter contract: a coroutine scope with view attach, detach and back-press handling.
 */
package com.dradario.guitartuner.mvp;

import kotlinx.coroutines.CoroutineScope;

public interface Presenter<V extends View2> extends CoroutineScope {
    void attachView(V view);

    void detachView();

    void onBackPressed();
}

/*
 * Back-press callback; BaseFragment implements it by forwarding to its presenter.
 */
package com.dradario.guitartuner.mvp;

public interface BackPressListener {
    void onBackPressed();
}

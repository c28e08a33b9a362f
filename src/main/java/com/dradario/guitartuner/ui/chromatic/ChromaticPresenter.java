/*
 * Presenter contract for the chromatic screen, bound to ChromaticView, adding no members.
 */
package com.dradario.guitartuner.ui.chromatic;

import com.dradario.guitartuner.mvp.Presenter;

public interface ChromaticPresenter extends Presenter<ChromaticView> {
}

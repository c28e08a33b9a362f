/*
 * Declares what a chromatic screen view must offer: showing or hiding note lists, naming a note,
 * selecting or highlighting a string by index, listening control, permission, settings and empty
 * states.
 */
package com.dradario.guitartuner.ui.chromatic;

import com.dradario.guitartuner.mvp.View2;

import java.util.List;

public interface ChromaticView extends View2 {

    void showNotes(List<String> listNotes);

    void hideNotes();

    void pauseTuning();

    void setNoteName(String notes);

    void selectString(int index);

    void startListening();

    void stopListening();

    void showPermissionRationale();

    void showEmptyState();

    void showSettings();

    void dismissDialog();

    void showTuningScreen();

    void highlightString(int index);

    void hideSignal();

    void resumeTuning();

    void hideProgress();
}

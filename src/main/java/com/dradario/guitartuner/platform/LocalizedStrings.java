/*
 * Index-addressed view over a counted set of entries. It gives each entry's text and state flags
 * and lets a caller select one entry by index.
 */
package com.dradario.guitartuner.platform;

public interface LocalizedStrings {
    int getCount();

    String getDescription(int index);

    String getLocalizedName(int index, String str);

    String getName(int index);

    String getNameOrDefault(int index, String str);

    String getTitle(int index);

    boolean isDownloaded(int index);

    boolean isLocked(int index);

    boolean isSelected(int index);

    boolean isVisible(int index);

    void select(int index);
}

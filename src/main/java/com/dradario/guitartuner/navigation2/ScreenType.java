package com.dradario.guitartuner.navigation2;

/**
 * The screens a Navigator can show; each has exactly one ScreenTab.
 */
public enum ScreenType {
    TUNER,
    FORK,
    CHROMATIC,
    GUITARS,
}

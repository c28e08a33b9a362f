/*
 * Back and forward navigation between the ScreenType screens.
 */
package com.dradario.guitartuner.navigation2;

public interface Navigator {

    void goBack();

    void navigateTo(ScreenType screen);
}

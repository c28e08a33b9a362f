/*
 * Method-less interface passed as the onResult argument of pushScreen.
 */
package com.dradario.guitartuner.navigation;

public interface ScreenCallback {
}

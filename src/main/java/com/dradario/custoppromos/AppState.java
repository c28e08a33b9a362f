/*
 * Whether the app is currently in the foreground or the background.
 */
package com.dradario.custoppromos;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}

/*
 * Contract for pushing, popping and clearing AppScreen entries, plus a static helper that fills in
 * omitted pushScreen arguments before forwarding to a router.
 */
package com.dradario.guitartuner.navigation;

public interface ScreenRouter {
    void pushScreen(AppScreen screen, ScreenCallback callback, boolean addToBackStack);

    void popScreen();

    void clearBackStack();

    /**
     * Applies the default values of pushScreen for the arguments whose bit is set in mask
     */
    final class ScreenNavigatorDefaults {

        public static void pushScreen(ScreenRouter screenRouter, AppScreen screen, ScreenCallback onResult, boolean addToBackStack, int mask, Object object) {
            // Any non-null trailing object is rejected with an exception before navigation
            // happens.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pushScreen");
            }
            // The screen always passes through; bit 2 turns onResult into null and bit 4 forces
            // addToBackStack to false, so mask 6 yields pushScreen(screen, null, false).
            screenRouter.pushScreen(
                    screen,

                    ((mask & 2) != 0) ? null : onResult,
                    ((mask & 4) != 0) ? false : addToBackStack);
        }
    }

}

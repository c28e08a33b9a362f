/*
 * Binds each ScreenType to the view id of its tab and offers lookups in both directions through
 * the shared static lookup instance; each of the four screen types has exactly one tab.
 */
package com.dradario.guitartuner.navigation2;

import com.dradario.guitar.tuner.R;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScreenTab {

    TUNER(ScreenType.TUNER, R.id.tunerTab),
    FORK(ScreenType.FORK, R.id.forkTab),
    CHROMATIC(ScreenType.CHROMATIC, R.id.chromaticTab),
    GUITARS(ScreenType.GUITARS, R.id.guitarsTab);

    public static final Lookup lookup = new Lookup(null);

    private final ScreenType screenType;
    private final int tabId;

    ScreenTab(ScreenType screenType, int tabId) {
        this.screenType = screenType;
        this.tabId = tabId;
    }

    public final ScreenType getScreenType() {
        return screenType;
    }

    public final int getTabId() {
        return tabId;
    }

    public static final class Lookup {
        private Lookup() {
        }

        public Lookup(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear scan over the four tabs; the NoSuchElementException below cannot be reached for
         * any ScreenType, since each has a tab.
         */
        public final ScreenTab findByScreen(ScreenType screenType) {
            for (ScreenTab tab : values()) {
                if (screenType == tab.getScreenType()) {
                    return tab;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        /**
         * Returns the tab whose id equals tabId; an id from any other view throws
         * NoSuchElementException instead of returning null.
         */
        public final ScreenTab findById(int tabId) {
            for (ScreenTab tab : values()) {
                if (tabId == tab.getTabId()) {
                    return tab;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}

/*
 * Lookup tables from enum ordinals to small case numbers: FOREGROUND and CREATED map to 1,
 * BACKGROUND and DESTROYED map to 2, and every other constant stays 0. Because the tables are
 * indexed by ordinal, reordering the enums doesn't change the case numbers.
 */
package app.config.util;

import app.config.AppVisibility;
import app.config.lifecycle.ActivityState;

public final class EnumSwitchMaps {

    public static final int[] $SwitchMap$app$config$AppVisibility = new int[AppVisibility.values().length];
    public static final int[] $SwitchMap$app$config$lifecycle$ActivityState$Event;

    static {
        $SwitchMap$app$config$AppVisibility[AppVisibility.FOREGROUND.ordinal()] = 1;
        $SwitchMap$app$config$AppVisibility[AppVisibility.BACKGROUND.ordinal()] = 2;
        $SwitchMap$app$config$lifecycle$ActivityState$Event = new int[ActivityState.Event.values().length];
        $SwitchMap$app$config$lifecycle$ActivityState$Event[ActivityState.Event.CREATED.ordinal()] = 1;
        $SwitchMap$app$config$lifecycle$ActivityState$Event[ActivityState.Event.DESTROYED.ordinal()] = 2;
    }
}

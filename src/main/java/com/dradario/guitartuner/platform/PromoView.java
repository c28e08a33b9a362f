/*
 * View that can be shown for a given navigation screen type.
 */
package com.dradario.guitartuner.platform;

import com.dradario.guitartuner.navigation2.ScreenType;

public interface PromoView {
    void show(ScreenType screenType);
}

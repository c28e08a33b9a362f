/*
 * Injects PurchaseFragment from inherited bindings. It is obtained through
 * ActivitySubcomponent.purchaseComponent and needs nothing bound first.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.purchase2.PurchaseFragment;

import dagger.Subcomponent;

@Subcomponent
public interface ScreenSubcomponent {
    void inject(PurchaseFragment screenFragment);

    @Subcomponent.Builder
    interface Builder {
        ScreenSubcomponent build();
    }
}

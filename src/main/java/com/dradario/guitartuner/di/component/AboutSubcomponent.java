/*
 * Injects a SplashFragment using only bindings inherited from its parent; it binds nothing before
 * build().
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.promo.SplashFragment;

import dagger.Subcomponent;

@Subcomponent
public interface AboutSubcomponent {
    void inject(SplashFragment aboutFragment);

    @Subcomponent.Builder
    interface Builder {
        AboutSubcomponent build();
    }
}

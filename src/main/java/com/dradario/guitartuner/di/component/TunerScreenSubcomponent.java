/*
 * Injects TunerFragment from inherited bindings. It is obtained through
 * FragmentSubcomponent.builder and needs nothing bound first.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.ui.tuner.TunerFragment;

import dagger.Subcomponent;

@Subcomponent
public interface TunerScreenSubcomponent {
    void inject(TunerFragment tunerFragment);

    @Subcomponent.Builder
    interface Builder {
        TunerScreenSubcomponent build();
    }
}

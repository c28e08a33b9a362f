/*
 * Injects GuitarFragment from inherited bindings. It is obtained through
 * FragmentSubcomponent.lessonBuilder and needs nothing bound first.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.tuninglist.GuitarFragment;

import dagger.Subcomponent;

@Subcomponent
public interface TunerSubcomponent {
    void inject(GuitarFragment guitarFragment);

    @Subcomponent.Builder
    interface Builder {
        TunerSubcomponent build();
    }
}

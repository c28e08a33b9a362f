/*
 * Injects ForkFragment from inherited bindings. It is obtained through
 * FragmentSubcomponent.forkComponentBuilder and needs nothing bound first.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.referencetone.ForkFragment;

import dagger.Subcomponent;

@Subcomponent
public interface SettingsSubcomponent {
    void inject(ForkFragment forkFragment);

    @Subcomponent.Builder
    interface Builder {
        SettingsSubcomponent build();
    }
}

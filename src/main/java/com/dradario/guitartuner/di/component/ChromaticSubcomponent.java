/*
 * Injects ChromaticFragment from inherited bindings. It is created through
 * FragmentSubcomponent.chromaticFragmentComponent and binds nothing itself.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.ui.chromatic.ChromaticFragment;

import dagger.Subcomponent;

@Subcomponent
public interface ChromaticSubcomponent {
    void inject(ChromaticFragment chromaticFragment);

    @Subcomponent.Builder
    interface Builder {
        ChromaticSubcomponent build();
    }
}

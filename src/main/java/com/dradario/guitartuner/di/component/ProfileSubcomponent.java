/*
 * Injects SpecialOfferFragment from inherited bindings. It is obtained through
 * ActivitySubcomponent.specialOfferComponentBuilder and binds nothing of its own.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.specialoffer.SpecialOfferFragment;

import dagger.Subcomponent;

@Subcomponent
public interface ProfileSubcomponent {
    void inject(SpecialOfferFragment profileFragment);

    @Subcomponent.Builder
    interface Builder {
        ProfileSubcomponent build();
    }
}

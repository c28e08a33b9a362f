/*
 * Injects CrossPromoFragment from inherited bindings. It is obtained through
 * ActivitySubcomponent.crossPromoComponent and needs nothing bound first.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.crosspromo.CrossPromoFragment;

import dagger.Subcomponent;

@Subcomponent
public interface LessonSubcomponent {
    void inject(CrossPromoFragment lessonFragment);

    @Subcomponent.Builder
    interface Builder {
        LessonSubcomponent build();
    }
}

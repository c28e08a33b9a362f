/*
 * The builder must receive the FragmentActivity through bindActivity before build(), and that
 * instance meets every binding that takes a FragmentActivity. Once built, the subcomponent injects
 * BaseActivity or FreeActivity. It also hands out builders for child subcomponents, which inherit
 * the bound activity.
 */
package com.dradario.guitartuner.di.component;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.BaseActivity;
import com.dradario.guitartuner.FreeActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface ActivitySubcomponent {
    void injectBaseActivity(BaseActivity baseActivity);

    void injectFreeActivity(FreeActivity freeActivity);

    FragmentSubcomponent.Builder fragmentSubcomponentBuilder();

    ProfileSubcomponent.Builder specialOfferComponentBuilder();

    AboutSubcomponent.Builder splashComponentBuilder();

    LessonSubcomponent.Builder crossPromoComponent();

    PracticeSubcomponent.Builder onboardingComponent();

    ScreenSubcomponent.Builder purchaseComponent();

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder bindActivity(FragmentActivity activity);

        ActivitySubcomponent build();
    }
}

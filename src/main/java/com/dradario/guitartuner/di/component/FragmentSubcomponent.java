/*
 * Fragment-level subcomponent whose builder takes two instances, a Fragment and a PromoView, both
 * of which must be bound before build(). It injects MainFragment and creates builders for four
 * child subcomponents, which inherit both bound instances.
 */
package com.dradario.guitartuner.di.component;

import androidx.fragment.app.Fragment;

import com.dradario.guitartuner.platform.PromoView;
import com.dradario.guitartuner.paywall.MainFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface FragmentSubcomponent {
    void injectFragment(MainFragment fragment);

    TunerScreenSubcomponent.Builder builder();

    TunerSubcomponent.Builder lessonBuilder();

    ChromaticSubcomponent.Builder chromaticFragmentComponent();

    SettingsSubcomponent.Builder forkComponentBuilder();

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder bindFragment(Fragment fragment);

        @BindsInstance
        Builder bindScreen(PromoView screen);

        FragmentSubcomponent build();
    }
}

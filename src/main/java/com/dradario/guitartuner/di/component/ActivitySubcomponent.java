package com.dradario.guitartuner.di.component;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.BaseActivity;
import com.dradario.guitartuner.FreeActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;

/**
 * Per-activity child component. The FragmentActivity bound in the builder can be injected
 * everywhere below it.
 */
@Subcomponent
public interface ActivitySubcomponent {
    void injectBaseActivity(BaseActivity baseActivity);

    void injectFreeActivity(FreeActivity freeActivity);

    /**
     * The builder method names do not match the types they return. Go by the return type when
     * wiring.
     */
    FragmentSubcomponent.Builder settingsBuilder();

    ProfileSubcomponent.Builder tunerBuilder();

    AboutSubcomponent.Builder profileBuilder();

    LessonSubcomponent.Builder lessonBuilder();

    PracticeSubcomponent.Builder practiceBuilder();

    ScreenSubcomponent.Builder consentBuilder();

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder bindActivity(FragmentActivity activity);

        ActivitySubcomponent build();
    }
}

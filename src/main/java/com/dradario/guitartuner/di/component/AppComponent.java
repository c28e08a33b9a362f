/*
 * Root component with singleton scope. The Application must be bound through the builder before
 * build(); after that the component injects GuitarTunerApplication and creates activity
 * subcomponents, each bound to its own activity.
 */
package com.dradario.guitartuner.di.component;

import android.app.Application;

import com.dradario.guitartuner.GuitarTunerApplication;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {
    void injectApplication(GuitarTunerApplication application);

    ActivitySubcomponent.Builder activityBuilder();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder bindApplication(Application application);

        AppComponent build();
    }
}

/*
 * Kotlin function object that turns an Application into the ActivityState stream built by
 * ActivityObservable.create; its single INSTANCE is ConfigManager's default lifecycle provider.
 */
package app.config.manager;

import android.app.Application;

import app.config.lifecycle.ActivityObservable;
import app.config.lifecycle.ActivityState;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActivityObservableFactory extends Lambda<Observable<ActivityState>>
        implements Function1<Application, Observable<ActivityState>> {

    public static final ActivityObservableFactory INSTANCE = new ActivityObservableFactory();

    @Override
    public final Observable<ActivityState> invoke(Application app) {
        // A null app is rejected before the stream is built, and a null result from create is
        // rejected by the next check.
        Intrinsics.checkParameterIsNotNull(app, "app");
        Observable<ActivityState> observable = ActivityObservable.create(app);
        Intrinsics.checkExpressionValueIsNotNull(observable, "ActivityObservable.create(app)");
        return observable;
    }

    ActivityObservableFactory() {
        // Declares one parameter, matching Function1.
        super(1);
    }
}

/*
 * Turns the application's activity lifecycle callbacks into an RxJava stream of ActivityState
 * events. Each subscription registers its own Listener with the Application, and unsubscribing
 * unregisters that listener. Only the created, resumed, paused and destroyed transitions are
 * emitted; the started, stopped and save-state callbacks produce nothing.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.android.MainThreadSubscription;
import rx.Observable;
import rx.Subscriber;

public class ActivityObservable implements Observable.OnSubscribe<ActivityState> {

	private static final String TAG = "ActivityObservable";

	private Application mApplication;

	public static Observable<ActivityState> create(Application application) {
		return Observable.create(new ActivityObservable(application));
	}

	public ActivityObservable(Application application) {
		mApplication = application;
	}

	@Override
	public void call(final Subscriber<? super ActivityState> subscriber) {
		// A fresh listener for each subscriber, so several subscribers each get their own
		// registration and are removed independently of one another.
		final Listener listener = new Listener(subscriber);
		mApplication.registerActivityLifecycleCallbacks(listener);
		// MainThreadSubscription runs onUnsubscribe on the main thread even when unsubscribe is
		// called from another thread, so the unregister happens on the thread Android delivers
		// lifecycle callbacks on.
		subscriber.add(new MainThreadSubscription() {
			@Override
			protected void onUnsubscribe() {
				mApplication.unregisterActivityLifecycleCallbacks(listener);
			}
		});
	}

	private final class Listener extends MainThreadSubscription implements Application.ActivityLifecycleCallbacks {

		private Subscriber<? super ActivityState> mSubscriber;

		public Listener(Subscriber<? super ActivityState> subscriber) {
			mSubscriber = subscriber;
		}

		@Override
		public final void onActivityResumed(Activity activity) {
			if (mSubscriber != null)
				mSubscriber.onNext(new ActivityState(activity, ActivityState.State.RESUMED));
		}

		@Override
		public final void onActivityCreated(Activity activity, Bundle bundle) {
			if (mSubscriber != null)
				mSubscriber.onNext(new ActivityState(activity, ActivityState.State.CREATED));
		}

		/**
		 * Deliberately empty: a started activity emits no ActivityState, and neither do stopped or
		 * save-instance-state.
		 */
		@Override
		public final void onActivityStarted(Activity activity) {

		}

		@Override
		public final void onActivityDestroyed(Activity activity) {
			if (mSubscriber != null)
				mSubscriber.onNext(new ActivityState(activity, ActivityState.State.DESTROYED));
		}

		@Override
		public final void onActivityPaused(Activity activity) {
			if (mSubscriber != null)
				mSubscriber.onNext(new ActivityState(activity, ActivityState.State.PAUSED));
		}

		@Override
		public final void onActivityStopped(Activity activity) {

		}

		@Override
		public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		}

		@Override
		protected final void onUnsubscribe() {
			mApplication.unregisterActivityLifecycleCallbacks(this);
		}
	}
}

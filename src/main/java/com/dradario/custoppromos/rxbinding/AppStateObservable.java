/*
 * Produces one shared stream of foreground/background transitions for the whole application. Three
 * signals feed a single AppStateMonitor: a started activity moves the app to FOREGROUND, a
 * trim-memory callback at UI_HIDDEN level or higher or a screen-off broadcast moves it to
 * BACKGROUND, and screen-on moves it back to FOREGROUND. The monitor keeps the last state and
 * emits only on a real change. Because of share(), the first subscriber starts the monitor, and
 * the last unsubscribe stops it and clears its observer.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.dradario.custoppromos.AppState;
import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action0;
import rx.Observable;
import rx.Observer;
import rx.subscriptions.Subscriptions;
import rx.Subscriber;

/**
 * Observable emitting changings of application state.
 */
public class AppStateObservable implements Observable.OnSubscribe<AppState> {

    private static final String TAG = "AppStateObservable";

    /**
     * One monitor for the observable's whole lifetime; its state and first-launch flag survive a
     * resubscription, so a later subscriber starts from the last known state.
     */
    private AppStateMonitor mMonitor;

    /**
     * Creates Observable emitting changings of application state.
     *
     * @param application Application for monitoring.
     * @param logger      Logger.
     * @return New instance of Observable.
     */
    public static Observable<AppState> ownImpl(Application application, Logger logger) {
        // share() keeps a single upstream subscription, so call() runs once per connection and the
        // callbacks are registered once rather than once per subscriber; after every subscriber
        // has left, the next one triggers call() again.
        return Observable.create(new AppStateObservable(application, logger)).share();
    }

    private AppStateObservable(Application application, Logger logger) {
        mMonitor = new AppStateMonitor(application, logger);
    }

    @Override
    public void call(final Subscriber<? super AppState> subscriber) {
        // The observer is set before start() so that events reported as soon as the callbacks are
        // registered are not dropped by the null checks.
        mMonitor.setObserver(subscriber);
        mMonitor.start();
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // Stop comes first so that no further callbacks arrive; clearing the observer
                // afterwards turns any late emission into a no-op.
                mMonitor.stop();
                mMonitor.setObserver(null);
            }
        }));
    }

    private class AppStateMonitor {

        private static final String TAG = "AppStateMonitor";

        private final Application                         app;
        private final Application.ActivityLifecycleCallbacks activityStartedCallback    = new ActivityStartedCallback();
        private final ComponentCallbacks2                     uiHiddenCallback          = new UiHiddenCallback();
        private final BroadcastReceiver                       screenOffBroadcastReceiver = new ScreenOffBroadcastReceiver();
        /**
         * Stays true only until the first activity start, which emits FOREGROUND without
         * consulting the current state; compareAndSet lets that branch run exactly once.
         */
        private final AtomicBoolean                           isFirstLaunch             = new AtomicBoolean(true);
        private       Logger                                  mLogger;
        private       Observer<? super AppState>                   mObserver;
        /**
         * Starts as BACKGROUND, so the first started activity counts as entering the foreground.
         */
        private       AppState                                appState                  = AppState.BACKGROUND;
        private AppStateMonitor(Application application, Logger logger) {
            app = application;
            mLogger = logger;
        }

        /**
         * Set calls observer.
         *
         * @param observer Observer.
         */
        public void setObserver(Observer<? super AppState> observer) {
            mObserver = observer;
        }

        /**
         * Start monitoring.
         */
        public void start() {
            app.registerActivityLifecycleCallbacks(activityStartedCallback);
            app.registerComponentCallbacks(uiHiddenCallback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // Screen on/off broadcasts reach only receivers registered at runtime like this one,
            // which is why they are listened to here rather than declared statically.
            app.registerReceiver(screenOffBroadcastReceiver, intentFilter);
        }

        /**
         * Stop monitoring.
         */
        public void stop() {
            app.unregisterActivityLifecycleCallbacks(activityStartedCallback);
            app.unregisterComponentCallbacks(uiHiddenCallback);
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so stop() must only follow a matching start().
            app.unregisterReceiver(screenOffBroadcastReceiver);
        }

        private boolean isAppInForeground() {
            return appState == AppState.FOREGROUND;
        }

        private boolean isAppInBackground() {
            return appState == AppState.BACKGROUND;
        }

        /**
         * Sets the state and emits it; every caller checks the current state first, so repeated
         * signals do not produce duplicate emissions.
         */
        private void onAppDidEnterForeground() {
            mLogger.d(TAG, "onAppDidEnterForeground");
            appState = AppState.FOREGROUND;
            if (mObserver != null) {
                mObserver.onNext(appState);
            }
        }

        private void onAppDidEnterBackground() {
            mLogger.d(TAG, "onAppDidEnterBackground");
            appState = AppState.BACKGROUND;
            if (mObserver != null) {
                mObserver.onNext(appState);
            }
        }

        private class ActivityStartedCallback extends EmptyActivityLifecycleCallbacks {
            @Override
            public void onActivityStarted(Activity activity) {
                mLogger.d(TAG, "onActivityStarted");
                // Example: the first onActivityStarted flips the flag and emits FOREGROUND;
                // opening a second activity later finds FOREGROUND and emits nothing, while a
                // start after a screen-off, with the state at BACKGROUND, emits FOREGROUND again.
                if (isFirstLaunch.compareAndSet(true, false)) {
                    onAppDidEnterForeground();
                } else {
                    mLogger.d(TAG, "activityStarted, notFirstLaunch");
                    if (isAppInBackground()) {
                        onAppDidEnterForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mLogger.d(TAG, "onActivityStopped");
            }
        }

        private class UiHiddenCallback implements ComponentCallbacks2 {
                //not interested
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }
                //not interested
                @Override
                public void onLowMemory() {
                }

                @Override
                public void onTrimMemory(int level) {
                    mLogger.d(TAG, "onTrimMemory");
                    // TRIM_MEMORY_UI_HIDDEN and every higher level arrive once the UI is no longer
                    // visible, so any of them moves a foreground app to BACKGROUND; the lower
                    // running levels are ignored.
                    if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        if (isAppInForeground()) {
                            onAppDidEnterBackground();
                        }
                    }
                }
            }

        private class ScreenOffBroadcastReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only screen-off and screen-on, and any other action falls
                // through both branches unhandled.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    mLogger.d(TAG, "onReceive screenOff");
                    if (isAppInForeground()) {
                        onAppDidEnterBackground();
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    mLogger.d(TAG, "onReceive screenOn");
                    // Screen-on returns a BACKGROUND app to FOREGROUND, for example after a
                    // preceding screen-off.
                    if (isAppInBackground()) {
                        onAppDidEnterForeground();
                    }
                }
            }

        }
    }
}

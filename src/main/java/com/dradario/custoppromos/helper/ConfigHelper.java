/*
 * Acts as a process-wide entry point that loads promo configuration through a fixed chain of
 * configuration, segments, features and promos modules, and routes app events to the resulting
 * promo controller. The load result is pushed into a replaying subject, and each getter flat-maps
 * that result into one module's output. Calls made before loading finishes therefore wait and
 * receive the output once it arrives, while a failed or false result turns into an error. The
 * first activity creation starts loading and fires the launch and day events, and later foreground
 * and background transitions fire their own events and drive session-expiry tracking. Events meant
 * for the promo controller also wait on a latch observable supplied at creation.
 */
package com.dradario.custoppromos.helper;

import rx.functions.Action1;
import rx.observables.BlockingObservable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dradario.custoppromos.AppState;
import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ModulesPipe;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.compat.modules.features.ActivePromos;
import com.dradario.custoppromos.configure.ConfigurationModule;
import app.promo.exception.ModuleNotFoundException;
import com.dradario.custoppromos.features.FeaturesModule;
import com.dradario.custoppromos.helper.validators.IabFeatureValidator;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.PromoController;
import com.dradario.custoppromos.promos.PromosModule;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.rxbinding.ActivityState;
import com.dradario.custoppromos.rxbinding.AppStateObservable;
import com.dradario.custoppromos.segments.SegmentsModule;
import com.dradario.custoppromos.utils.UserOptionsUtil;

import java.util.List;
import java.util.concurrent.Future;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

/**
 * Implements PromoController by forwarding each call to the controller produced by the promos
 * module once it is available.
 */
public class ConfigHelper implements PromoController {

    /**
     * Minutes of inactivity used for session expiry when the "promotions" feature can't be read.
     */
    private static final int DEFAULT_SESSION_TIMEOUT = 5; //minutes

    /**
     * Created by the first instance call and reused by every later one.
     */
    private static ConfigHelper mInstance = null;

    private static final String TAG = "ConfigHelper";

    /**
     * Replays the latest configuration load result to each subscriber, so late subscribers still
     * see it; an error from loading terminates it for all dependents.
     */
    private BehaviorSubject<Boolean> mParsingCompletion = BehaviorSubject.create();

    private final ConfigManager mManager;

    /**
     * Caches the latest FeaturesProvider once parsing succeeds, so onFeature can serve it to any
     * number of subscribers.
     */
    private BehaviorSubject<FeaturesProvider> mFeatures = BehaviorSubject.create();

    private Logger mLogger;

    /**
     * Replaced on each activity CREATED state and unsubscribed on DESTROYED.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Kept so a new app-state source can replace the old one without both firing events.
     */
    private Subscription mAppStateSubscription;
    /**
     * Mirrors the supplied latch; events and day events reach the controller only after it has
     * emitted at least once.
     */
    private BehaviorSubject<Void> promoEventsLatch = BehaviorSubject.create();

    /**
     * Builds the manager with the modules in the order configuration, segments, features
     * (validated with IabFeatureValidator), promos. Only the first call uses its arguments; later
     * calls return the existing instance unchanged.
     */
    public static ConfigHelper instance(ConfigManager.Builder builder, Observable<Void> promoEventsLatch) {
        if (mInstance == null) {
            ConfigManager manager = builder.modules(
                    ModulesPipe
                            .create(new ConfigurationModule())
                            .with(new SegmentsModule())
                            .with(new FeaturesModule().validateWith(new IabFeatureValidator()))
                            .with(new PromosModule())
                            .build())
            .build();
            mInstance = new ConfigHelper(manager, promoEventsLatch);
        }
        return mInstance;
    }

    public static ConfigHelper instance(ConfigManager.Builder builder) {
        // The default latch emits one null right away and never completes, so events wait only for
        // the loaded configuration.
        return instance(builder,Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public final void call(Subscriber<? super Void> subscriber) {
                subscriber.onNext(null);
            }
        }));
    }

    private ConfigHelper(ConfigManager manager, Observable<Void> promoEventsLatch) {
        // Subscribed first, so activity lifecycle states start managing mSubscriptions before
        // anything else is set up.
        setAutoUnsubscribe(manager);
        mLogger = manager.getLogger();
        mManager = manager;
        promoEventsLatch.subscribe(new Callback<Void>() {
            @Override
            public void onError(Throwable e) { ConfigHelper.this.promoEventsLatch.onError(e);}
            @Override
            public void onNext(Void t) { ConfigHelper.this.promoEventsLatch.onNext(t);}
        });
        // Precondition: the dependencies' context must be the Application itself, since any other
        // Context type makes this cast throw.
        Application app =(Application)manager.getDependencies().getContext();
        {
            // These callbacks start loading on the first activity creation, so nothing is loaded
            // at construction time.
            app.registerActivityLifecycleCallbacks(new EventActivityCallbacks());
        }
        // The first app state emitted is dropped, so only later transitions produce foreground or
        // background events.
        setAppStateController(AppStateObservable.ownImpl(app, mLogger).skip(1));
        subscribeToFeaturesHolder();
    }

    private void subscribeToFeaturesHolder() {
        // Relays the provider into mFeatures; if parsing fails or yields false, the error also
        // terminates mFeatures, so onFeature then errors.
        getFeatureProvider().subscribe(mFeatures);
    }

    private void loadConfig() {
        // Forwards each load result and error into mParsingCompletion; completion is only logged,
        // so the subject stays open and keeps replaying the last result.
        mManager.load()
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                        mLogger.d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLogger.e(TAG, "onError " + e);
                        mParsingCompletion.onError(e);
                    }

                    @Override
                    public void onNext(Boolean s) {
                        mLogger.d(TAG, "onNext manager : " + mManager);
                        mParsingCompletion.onNext(s);
                    }
                });
    }

    private void setAutoUnsubscribe(ConfigManager manager) {
        manager.getDependencies().getActivityListener().subscribe(new Action1<ActivityState>() {
            @Override
            public void call(ActivityState activityState) {
                // Only CREATED and DESTROYED are acted on, and any other state is ignored.
                switch (activityState.state) {
                    case CREATED:
                        mLogger.d(TAG,"fromLibrary new subscription");
                        mSubscriptions = new CompositeSubscription();
                        break;
                    case DESTROYED: {
                        mLogger.d(TAG, "release subscription");
                        mSubscriptions.unsubscribe();
                    }
                }
            }
        });
    }

    public void setAppStateController(Observable<AppState> appStateObservable) {
        // Routes FOREGROUND and BACKGROUND through onEvent, which also runs the session
        // bookkeeping; other states are ignored.
        setAppStateController(appStateObservable,new Action1<AppState>(){
            @Override
            public void call(AppState state) {
                switch (state){
                    case FOREGROUND:
                        onEvent(PromoConstants.DefaultEvents.OnEnterForeground.obtain());
                        break;
                    case BACKGROUND:
                        onEvent(PromoConstants.DefaultEvents.OnEnterBackground.obtain());
                        break;
                }
            }
        });
    }

    public void setAppStateController(Observable<AppState> appStateObservable, Action1<AppState> appStateConsumer) {
        // Unsubscribing first ensures only the newest source drives events.
        if (mAppStateSubscription != null){
            mAppStateSubscription.unsubscribe();
        }
        mAppStateSubscription = appStateObservable.subscribe(appStateConsumer);
    }

    private void checkSession(final Context context) {
        // Reads the session timeout from the "promotions" feature; if that feature is missing or
        // loading failed, the error path falls back to the default of 5 minutes.
        onFeature("promotions", ActivePromos.class).subscribe(new Callback<ActivePromos>() {
            @Override
            public void onError(Throwable e) {
                throwEventIfExpired(context, DEFAULT_SESSION_TIMEOUT);
            }

            @Override
            public void onNext(ActivePromos activePromos) {
                int timeout = activePromos.getSessionTimeout();

                throwEventIfExpired(context, timeout);
            }
        });
    }

    private void throwEventIfExpired(Context context, int sessionTimeout) {
        // Converts minutes to milliseconds, for example 5 * 60 * 1000 = 300000.
        final long millis = sessionTimeout * 60 * 1000;

        // Fires OnSession only when the stored session time has expired; OnSession matches neither
        // launch nor foreground in onEvent, so it doesn't start another session check.
        if (UserOptionsUtil.isSessionExpired(context, millis)) {
            mLogger.d(TAG, "sessionExpired");
            onEvent(PromoConstants.DefaultEvents.OnSession.obtain());
        }
    }

    private Observable<FeaturesProvider> getFeatureProvider() {
        // Emits the features module's output each time mParsingCompletion emits true.
        return mParsingCompletion.flatMap(this.<FeaturesProvider>getOutput(FeaturesModule.class))
                .doOnNext(new Action1<FeaturesProvider>() {
                    @Override
                    public void call(FeaturesProvider featuresProvider) {
                        mLogger.d(TAG, "FeaturesProvider received : " + featuresProvider);
                    }
                });
    }

    /**
     * Error returned when the load result is false.
     */
    private Observable pipeBroken() {
        return Observable.error(new IllegalStateException("ModulesPipe broken, see logs for details"));
    }

    /**
     * Builds a mapper from a load result to a module's output: true looks up the output of clazz
     * and gives an error if the manager has no such module, while false gives the pipe-broken
     * error.
     */
    private <T> Func1<Boolean, Observable<T>> getOutput(final Class<? extends com.dradario.custoppromos.Module<?, T, ?>> clazz) {
        return new Func1<Boolean, Observable<T>>() {
            @Override
            public Observable<T> call(Boolean parsed) {
                if (parsed) {
                    try {
                        return Observable.just(mManager.getModuleOutput(clazz));
                    } catch (ModuleNotFoundException e) {
                        return Observable.error(e);
                    }
                } else {
                    return pipeBroken();
                }
            }
        };
    }

    public Observable<Boolean> getInitializeObservable() {
        // Exposes the load result without giving callers the subject's onNext side.
        return mParsingCompletion.asObservable();
    }

    private Observable<PromoController> getPromosController() {
        return mParsingCompletion.flatMap(this.<PromoController>getOutput(PromosModule.class))
                .doOnNext(new Action1<PromoController>() {
                    @Override
                    public void call(PromoController promoController) {
                        mLogger.d(TAG, "PromoController received : " + promoController);
                    }
                });
    }

    /**
     * The segments module's output serves as the conditions provider handed to onSegments callers.
     */
    private Observable<ConditionsProvider> getConditionProvider() {
        return mParsingCompletion.flatMap(this.<ConditionsProvider>getOutput(SegmentsModule.class))
                .doOnNext(new Action1<ConditionsProvider>() {
                    @Override
                    public void call(ConditionsProvider promoController) {
                        mLogger.d(TAG, "ConditionProvider received : " + promoController);
                    }
                });
    }

    @Override
    public void onEvent(final PromoEvent event) {

        // Delivery to the controller is asynchronous and waits for both the latch and a successful
        // load, while the session handling below runs immediately regardless.
        getPromoControllerWithLatch()
                .subscribe(new Callback<PromoController>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e != null) mLogger.e(TAG, "Error occurred when trying to handle event");
                    }

                    @Override
                    public void onNext(PromoController promoController) {
                        promoController.onEvent(event);
                    }
                });

        // Launch and foreground both count as the start of a session; background resets the stored
        // session time so the next start measures from it.
        final boolean isLaunchEvent = PromoConstants.DefaultEvents.OnLaunch.getName().equals(event.getName());
        final boolean isForegroundEvent = PromoConstants.DefaultEvents.OnEnterForeground.getName().equals(event.getName());
        final boolean isSessionEvent = isLaunchEvent || isForegroundEvent;
        final boolean isBackgroundEvent = PromoConstants.DefaultEvents.OnEnterBackground.getName().equals(event.getName());

        Context context = mManager.getDependencies().getContext();

        if (isSessionEvent) {
            checkSession(context);
        } else if (isBackgroundEvent) {
            mLogger.d(TAG, "reset of session...");
            UserOptionsUtil.resetSessionTime(context);
        }
    }

    private Observable<PromoController> getPromoControllerWithLatch(){
        // combineLatest emits only after both the latch and the controller have emitted once;
        // first() then takes that single controller and unsubscribes, so each call reaches the
        // controller at most once.
        return Observable.combineLatest(promoEventsLatch,getPromosController(),new Func2<Void, PromoController, PromoController>() {
            @Override public PromoController call(Void aVoid, PromoController promoController) {return promoController;}
        }).first();
    }

    @Override
    public void onDayEvent(final int daysFromInstall) {
        // Same gating as onEvent, so day events also wait for the latch.
        getPromoControllerWithLatch()
                .subscribe(new Callback<PromoController>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e != null) mLogger.e(TAG, "Error occurred when trying to handle onDayEvent");
                    }

                    @Override
                    public void onNext(PromoController promoController) {
                        promoController.onDayEvent(daysFromInstall);
                    }
                });
    }

    @Override
    public void setActionListener(final BasePromo.PromoActionListener actionListener) {
        // Configuration setters skip the latch and wait only for the load.
        waitForPromoController("addActionListener", new Action1<PromoController>() {
            @Override public void call(PromoController promoController) {promoController.setActionListener(actionListener);}
        });
    }

    @Override
    public void setAdapter(final PromoConstants.PromoType promoType, final PromoActionInterceptor adapter) {
        waitForPromoController("setAdapter", new Action1<PromoController>() {
            @Override
            public void call(PromoController promoController) {
                promoController.setAdapter(promoType, adapter);
            }
        });
    }

    @Override
    public Observable<List<BasePromo>> getPromosForEvent(final String eventName) {
        // Not gated by the latch and not limited to the first controller; it yields the
        // controller's promos for each controller emitted.
        return getPromosController().flatMap(new Func1<PromoController, Observable<List<BasePromo>>>() {
            @Override public Observable<List<BasePromo>> call(PromoController promoController) {return promoController.getPromosForEvent(eventName);}
        });
    }

    @Override
    public void setEventFilter(final Func1<String, Boolean> eventsFilter) {
        waitForPromoController("setEventFilter", new Action1<PromoController>() {
            @Override public void call(PromoController promoController) {promoController.setEventFilter(eventsFilter);}
        });
    }

    @Override
    public void resetEventFilter() {
        waitForPromoController("resetEventFilter", new Action1<PromoController>() {
            @Override public void call(PromoController promoController) {promoController.resetEventFilter();}
        });
    }

    private static Observable illegalStateWithMessage(String msg){return Observable.error(new IllegalStateException(msg));}

    private void waitForPromoController(final String action, final Action1<PromoController> consumer) {
        // first() hands the consumer a single controller; if loading fails or yields false, the
        // error is logged with the action name and the consumer is never called.
        getPromosController().first()
                .subscribe(new Callback<PromoController>() {
                    @Override public void onError(Throwable e) {
                        mLogger.e(TAG, "Can't get PromoController when trying to handle " + action);
                        if (e != null){
                            mLogger.e(TAG, e);
                        }
                    }
                    @Override public void onNext(PromoController t) {consumer.call(t);}
                });
    }

    public <T> Observable<T> onFeature(final String feature, final Class<T> cls) {
        // Evaluated for each cached provider; a provider without the feature yields an
        // IllegalStateException naming it, rather than an empty stream.
        return mFeatures.flatMap(new Func1<FeaturesProvider, Observable<T>>() {
            @Override
            public Observable<T> call(FeaturesProvider featuresProvider) {
                if (featuresProvider.containsFeature(feature)) {
                    return Observable.just(featuresProvider.get(feature).as(cls));
                } else {
                    return illegalStateWithMessage("Json doesn't contain feature : " + feature);
                }
            }
        });
    }

    public <T> Future<T> getFeature(String feature, Class<T> cls) {
        // The future's get blocks until features are available and the first value arrives, or
        // reports the error from onFeature.
        return BlockingObservable.from(onFeature(feature,cls).first()).toFuture();
    }

    public Subscription onSegments(Callback<ConditionsProvider> callback) {
        // The returned Subscription lets callers stop receiving ConditionsProvider updates.
        return getConditionProvider().subscribe(callback);
    }

    private class EventActivityCallbacks extends EmptyActivityLifecycleCallbacks {

        /**
         * Set on the first activity creation seen by this callback instance, so the block below
         * runs once.
         */
        private boolean mActivityShown;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            if (!mActivityShown) {
                mActivityShown = true;
                // Loading starts before the events are sent, but the events still wait on
                // mParsingCompletion and are handled once the result is available; the day count
                // is the days since install read through the activity.
                loadConfig();
                onEvent(PromoConstants.DefaultEvents.OnLaunch.obtain());
                onDayEvent(UserOptionsUtil.getDaysAfterInstall(activity));
            }
        }
    }
}

/*
 * Counts incoming promo events, finds the first promo whose handlers accept the event and whose
 * impression limit is not used up, and shows it on the UI thread of a resumed activity. Activity
 * states that pass the host's activity filter feed a BehaviorSubject, and each event waits on it
 * for a RESUMED state before its handler check runs. Handler checks run on one single-thread
 * scheduler, then hop to the io scheduler, and the final show call is posted with runOnUiThread. A
 * shared AtomicBoolean marks a promo as being in front: promo action events can set it, it is
 * cleared when a filtered activity is destroyed or a show throws, and a promo is shown only while
 * it is false.
 */
package com.dradario.custoppromos.promos;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

import android.app.Activity;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoEventHandler;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.rxbinding.ActivityState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;
import rx.Scheduler;
import rx.Subscriber;

public class PromoControllerImpl implements PromoController {
    private static final String TAG = PromoControllerImpl.class.getSimpleName();
    /**
     * Accepts every event name; resetEventFilter puts this instance back in place of a custom
     * filter.
     */
    private static final Func1<String, Boolean> DEFAULT_EVENTS_FILTER = new Func1<String, Boolean>() {
        public Boolean call(String s) {
            return true;
        }
    };

    private PromosModule.Promos mPromos;
    /**
     * A private map filled from the constructor argument, so later setAdapter calls change only
     * this map and not the caller's.
     */
    private Map<PromoConstants.PromoType, PromoActionInterceptor> mInterceptors = new HashMap<>();
    /**
     * While true, selected promos are skipped at display time instead of being shown on top of the
     * promo in front.
     */
    private AtomicBoolean mPromoShown = new AtomicBoolean(false);
    private Logger mLogger;
    private CounterFactory mFactory;
    /**
     * Replays the latest RESUMED or PAUSED state of an accepted activity, so an event that arrives
     * after the resume still finds that activity.
     */
    private BehaviorSubject<ActivityState> mActivityObservable = BehaviorSubject.create();
    private Analytics mAnalytics;
    private BasePromo.PromoActionListener mActionListener;
    private Func1<String, Boolean> mEventsFilter = DEFAULT_EVENTS_FILTER;
    /**
     * One thread for all handler checks, so event counters are incremented and promos chosen one
     * event at a time.
     */
    private Scheduler mHandlersScheduler;

    public PromoControllerImpl(PromosModule.Promos promos,
                               Map<PromoConstants.PromoType, PromoActionInterceptor> interceptors,
                               Analytics analytics,
                               CounterFactory counterFactory,
                               Logger logger,
                               Observable<ActivityState> activityObservable,
                               final Func1<Activity, Boolean> activityFilter) {
        mPromos = promos;
        if (interceptors != null) {
            mInterceptors.putAll(interceptors);
        }
        // Instance field initializers run before the constructor body, so analyticsController is
        // already assigned here.
        mPromos.setListener(analyticsController);
        mFactory = counterFactory;
        mLogger = logger;
        activityObservable.filter(new Func1<ActivityState, Boolean>() {
            @Override
            public Boolean call(ActivityState state) {
                // PAUSED is kept so that after a pause the subject's latest value is no longer
                // RESUMED, and a new event then waits for the next resume.
                final boolean isResumedPaused = state.state == ActivityState.State.RESUMED || state.state == ActivityState.State.PAUSED;
                return isResumedPaused && activityFilter.call(state.activity.get());
            }
        }).subscribe((Observer<ActivityState>) mActivityObservable);
        mAnalytics = analytics;
        mHandlersScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

        activityObservable.filter(new Func1<ActivityState, Boolean>() {
            @Override public Boolean call(ActivityState activityState) {
                Activity activity = activityState.activity.get();
                // A destroyed accepted activity clears the in-front flag, so a promo left open
                // there does not block later promos; states whose activity reference is already
                // cleared are ignored.
                return activity == null ? false : activityState.state == ActivityState.State.DESTROYED && activityFilter.call(activity);
            }
        }).subscribe(new Action1<ActivityState>() {
            @Override
            public void call(ActivityState s) {
                if (mPromoShown.get()) {
                    mPromoShown.set(false);
                }
            }
        });
    }

    /**
     * first() takes a single RESUMED state, at once if the subject's replayed value is RESUMED,
     * otherwise at the next resume; only then is the event pipeline subscribed and its actions
     * run.
     */
    private void onAppActivityVisible(Observable<Action1<Activity>> observable) {
        mLogger.d(TAG, "onAppActivityVisible");
        mActivityObservable.filter(new Func1<ActivityState, Boolean>() {
            @Override public Boolean call(ActivityState activityState) {
                return activityState.state == ActivityState.State.RESUMED;
            }
        }).first().observeOn(Schedulers.io()).flatMap(new ActivityObservablesFlatMapper(observable)).subscribe(new Action1<Action0>() {
            @Override
            public void call(Action0 action2) {
                mLogger.d("VisibilityHandler", "calling action");
                action2.call();
            }
        });
    }

    /**
     * Turns each activity action into a no-argument action bound to the activity that was resumed
     * when the event was matched.
     */
    private class ActivityObservablesFlatMapper implements Func1<ActivityState, Observable<Action0>> {

        private Observable<Action1<Activity>> observable;

        ActivityObservablesFlatMapper(Observable<Action1<Activity>> observable) {
            this.observable = observable;
        }

        @Override
        public Observable<Action0> call(final ActivityState activityState) {
            mLogger.d("VisibilityHandler", "applying flatMap to activityObservable");
            return observable.map(new Func1<Action1<Activity>, Action0>() {
                @Override
                public Action0 call(final Action1<Activity> action1) {
                    mLogger.d("VisibilityHandler", "created runOnUIThread action");
                    return new Action0() {
                        @Override public void call() {
                            // The activity is read only when the action runs; if the reference has
                            // been cleared by then, the promo is dropped.
                            final Activity activity = activityState.activity.get();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        action1.call(activity);
                                    }
                                });
                            }
                        }
                    };
                }
            });
        }
    }

    @Override
    public void onEvent(final PromoEvent event) {
        // defer keeps filtering and counting from starting until an activity has resumed and the
        // pipeline is subscribed.
        Func0<Observable<PromoEvent>> eventSource = new Func0<Observable<PromoEvent>>() {
            public Observable<PromoEvent> call() {
                return Observable.just(event);
            }
        };
        Observable<Action1<Activity>> observable = Observable.defer(eventSource)
            .filter(new Func1<PromoEvent, Boolean>() {
                public Boolean call(PromoEvent event) {
                    // The filter is read when the pipeline runs, so a filter set after onEvent
                    // still applies to an event waiting for a resume; rejected events are not
                    // counted.
                    return mEventsFilter.call(event.getName());
                }
            })
            .flatMap(new Func1<PromoEvent, Observable<Action1<Activity>>>() {
                public Observable<Action1<Activity>> call(PromoEvent event) {
                    mLogger.d(TAG, "checking handlers");
                    // subscribeOn moves the counter update and promo scan onto the single handler
                    // thread.
                    return checkEventHandler(event).subscribeOn(mHandlersScheduler);
                }
            });

        //sync observables through activity
        onAppActivityVisible(observable);
    }

    @Override
    public void onDayEvent(int count) {
        mLogger.d(TAG, "onDayEvent days : " + count);
        mFactory.getForEvent(PromoConstants.DefaultEvents.OnDay).set(count);
        mFactory.getDaysCounter().set(count);
    }

    /**
     * Increments the event's counter, then scans promos in list order and returns at the first
     * eligible one, so one event yields at most one promo action.
     */
    private Observable<Action1<Activity>> checkEventHandler(PromoEvent event) {
        Counter counter = event.getCounter(mFactory);
        counter.increment();
        mLogger.v(TAG, "counter for event : " + event.getName() + " equals " + counter.get());
        Observable<Action1<Activity>> result;

        for (final BasePromo promo : mPromos.getPromos()) {
            final Counter impressions = mFactory.getImpressionsCounter(promo.getPromoName());
            // A limit of -1 means unlimited; with limit 3, two impressions leave the promo
            // eligible and three do not.
            boolean isImpressionsCounter = impressions.get() < promo.getTotalImpressionsLimit()
                    || promo.getTotalImpressionsLimit() == -1;

            // The promo decides from the counters, the current event and a fresh OnDay event
            // whether its handlers fire now.
            boolean isInSession = promo.checkHandlers(mFactory, event, PromoEvent.createEvent(PromoConstants.DefaultEvents.OnDay));

            mLogger.d(TAG, "for promo " + promo.getPromoName()
                    + " isImpressionsCounter = " + isImpressionsCounter
                    + " isHandlersInTime = " + isInSession);

            if (isInSession && isImpressionsCounter) {
                result = Observable.just(new Action1<Activity>() {
                    @Override public void call(Activity activity) {
                        // The flag is checked here on the UI thread, when the action runs, because
                        // another promo may have come to the front since this one was chosen.
                        if (mPromoShown.get()) {
                            mLogger.v(TAG, "can't show promo " + promo.getPromoName()
                                    + " , because other in front");
                        } else {
                            mLogger.v(TAG, "going to show promo " + promo.getPromoName());
                            try {
                                // The interceptor for the promo type is attached just before
                                // showing, so adapters set late through setAdapter are still used.
                                if (mInterceptors.containsKey(promo.getPromoType())) {
                                    mLogger.d(TAG, "found interceptor for promo : " + promo.getPromoName());
                                    promo.setActionInterceptor(
                                            mInterceptors.get(promo.getPromoType()));
                                } else {
                                    mLogger.d(TAG, "interceptor for promo : " + promo.getPromoName()
                                            + " not found");
                                }
                                // The impressions counter is passed to the promo; any update to it
                                // happens inside show.
                                promo.show(activity, impressions);
                            } catch (RuntimeException e) {
                                mLogger.e(TAG, " caught exception at promo showing");
                                mLogger.e(TAG, e);
                                // Clearing the flag after a failed show keeps one broken promo
                                // from blocking all later ones.
                                mPromoShown.set(false);
                            }
                        }
                    }
                });
                return result;
            }
        }

        // No eligible promo gives an empty stream, so nothing runs on the activity.
        result = Observable.empty();
        return result;
    }

    @Override
    public void setActionListener(BasePromo.PromoActionListener listener) {
        mLogger.d(TAG, "addActionListener");
        mActionListener = listener;
    }

    @Override
    public void setAdapter(PromoConstants.PromoType promoName, PromoActionInterceptor adapter) {
        mLogger.d(TAG, "setAdapter for promo : " + promoName.getName());
        mInterceptors.put(promoName, adapter);
    }

    @Override
    public Observable<List<BasePromo>> getPromosForEvent(final String event) {

        // Builds the list fresh on each subscription; a promo is added once even when several of
        // its handlers match the event name.
        return Observable.create(new Observable.OnSubscribe<List<BasePromo>>() {
            @Override
            public void call(Subscriber<? super List<BasePromo>> subscriber) {
                List<BasePromo> promos = new ArrayList<>();
                for (BasePromo promo : mPromos.getPromos()) {
                    List<PromoEventHandler> handlers = promo.getPromoHandlers();
                    for (PromoEventHandler handler : handlers) {
                        if (event.equals(handler.getEventName())) {
                            promos.add(promo);
                            break;
                        }
                    }
                }
                subscriber.onNext(promos);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public void setEventFilter(Func1<String, Boolean> filter) {
        mEventsFilter = filter;
    }

    @Override
    public void resetEventFilter() {
        mEventsFilter = DEFAULT_EVENTS_FILTER;
    }

    /**
     * Receives every promo action: counts clicks per promo, updates the in-front flag, sends
     * analytics when asked, then forwards to the listener set by setActionListener.
     */
    private BasePromo.PromoActionListener analyticsController = new BasePromo.PromoActionListener() {
        @Override
        public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) {
            mLogger.v(TAG, "event : " + details.tag);
            if (details.tag == "promo_click") {
                mLogger.d(TAG, "PROMO_CLICKED event received");
                Counter counter = mFactory.getClicksCounter(config.getPromoName());
                mLogger.d(TAG, "current clicks count : " + counter.get());
                counter.increment();
                mLogger.d(TAG, "current clicks count incremented");
            }
            // A null flagValue leaves the in-front state as it was.
            if (details.flagValue != null) {
                mPromoShown.set(details.flagValue);
            }
            if (details.needsAnalytics) {
                mAnalytics.send(details.tag, config.getAnalyticsParams());
            }
            if (mActionListener != null) {
                mActionListener.onEvent(details, config);
            }
        }
    };
}

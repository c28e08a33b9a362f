/*
 * Starts AppMetrica and AppsFlyer once, in the constructor, and routes every Analyst call to a
 * CompositeAnalyst. That composite holds the Firebase tracker, which gets the isBuyer flag, and
 * the in-house analyst with its params.
 */
package app.analytics;

import android.app.Application;

import java.util.Arrays;
import java.util.Map;

import analytics.firebase.FirebaseTracker;
import analytics.inhouse.InhouseAnalyst;
import analytics.inhouse.InhouseAnalystParams;
import app.core.analytics.metrics.AppMetricsInitializer;
import com.appsflyer.AppsFlyerLib;

/**
 * The analytics settings bundle: starts AppMetrica and AppsFlyer with their keys and sends every
 * event to Firebase and to the in-house collector.
 */
public final class AnalystParams implements Analyst {
    private final Analyst trackers;

    public AnalystParams(Application application, boolean isBuyer, AppMetricsParams appMetricsParams,
                         AppsFlyerParams appsFlyerParams, InhouseAnalystParams inhouseAnalystParams) {
        // The initializer object is not kept; building it is what starts AppMetrica.
        new AppMetricsInitializer(application, appMetricsParams.getAppId());
        // init, with the dev key and no conversion listener, comes before start.
        AppsFlyerLib.getInstance().init(appsFlyerParams.getDevKey(), null, application);
        AppsFlyerLib.getInstance().start(application);
        this.trackers = new CompositeAnalyst(Arrays.asList(
                new FirebaseTracker(application, isBuyer),
                new InhouseAnalyst(application, inhouseAnalystParams)
        ));
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        // Each method below just delegates to the composite.
        trackers.logEvent(event, params);
    }

    @Override
    public void logSimpleEvent(String event) {
        trackers.logSimpleEvent(event);
    }

    @Override
    public void logUntimedEvent(String event) {
        trackers.logUntimedEvent(event);
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        trackers.logTimedEventWithParams(event, params, timed);
    }

    @Override
    public void logTimedEvent(String event, boolean timed) {
        trackers.logTimedEvent(event, timed);
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        trackers.setDebugEnabled(debug);
    }

    @Override
    public void setPaused(boolean paused) {
        trackers.setPaused(paused);
    }
}

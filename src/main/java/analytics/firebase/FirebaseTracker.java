/*
 * Forwards analytics calls to Firebase Analytics through one FirebaseAnalytics instance obtained
 * for the application. Calls that take a parameter map convert it to a Bundle with
 * BundleConverter, while simple and timed events send no parameters. Timing flags are ignored, and
 * the pause state is not kept here but written as a user property.
 */
package analytics.firebase;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.NoOpAnalyst;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * A {@link app.analytics.Analyst} that sends events to Firebase analytics.
 */
public final class FirebaseTracker extends NoOpAnalyst {

    private final FirebaseAnalytics analytics;

    public FirebaseTracker(Application application, boolean paused) {
        super(paused);
        this.analytics = FirebaseAnalytics.getInstance(application);
        // This must run after the field is assigned, because setPaused reads analytics.
        setPaused(paused);
    }

    @Override
    public void logSimpleEvent(@NotNull String event) {
        analytics.logEvent(event, null);
    }

    @Override
    public void logEvent(String event, Map<String, String> uLogParams) {
        analytics.logEvent(event, BundleConverter.toBundle(uLogParams));
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> uLogParams, boolean istimed) {
        analytics.logEvent(event, BundleConverter.toBundle(uLogParams));
    }

    @Override
    public void logTimedEvent(String event, boolean isNewTimed) {
        analytics.logEvent(event, null);
    }

    @Override
    public void setPaused(boolean optedOut) {
        // The value is inverted: optedOut true writes "false", and false writes "true".
        analytics.setUserProperty("allow_personalized_ads", optedOut ? "false" : "true");
    }

    /**
     * Nothing is sent when a timed event ends, because Firebase events here carry no duration.
     */
    public void endTimedEvent(String event) {
    }

    @Override
    public void setDebugEnabled(boolean isEnabled) {
    }
}

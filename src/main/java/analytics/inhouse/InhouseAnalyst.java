/*
 * Sends events through the shared default AmplitudeClient, which the constructor configures with
 * key, server URL, token, headers and foreground tracking. Every logging path ends in
 * logTimedEventWithParams. Simple, untimed and timed events reach it through logEvent with an
 * empty map. That method asks the SessionStartFilter whether to log, copies the params into a
 * JSONObject and hands it to the client. Timed flags are ignored and setPaused does nothing.
 * debugEnabled turns on local error logging and also switches the client's logging.
 */
package analytics.inhouse;

import android.app.Application;
import android.util.Log;

import app.analytics.Analyst;
import app.analytics.EventFilter;
import app.analytics.SessionStartFilter;
import analytics.inhouse.amplitude.AmplitudeClient;
import analytics.inhouse.amplitude.AmplitudeFactory;

import com.dradario.guitar.tuner.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Analyst} that sends analytics to an in-house backend.
 */
public final class InhouseAnalyst implements Analyst, EventFilter {

    private final boolean enabled;
    /**
     * Every event passes through this filter before it is converted or sent.
     */
    private final SessionStartFilter eventFilter;
    /**
     * Stays false until setDebugEnabled is called, so JSON errors are silent by default.
     */
    private boolean debugEnabled;

    public InhouseAnalyst(
            @NotNull Application application,
            @NotNull InhouseAnalystParams dradarioInhouseAnalystParams
    ) {
        // Unpacks the key and environment and delegates to the main constructor.
        this(
                application,
                dradarioInhouseAnalystParams.getApiKey(),
                dradarioInhouseAnalystParams.getEnvironment()
        );
    }

    public InhouseAnalyst(
            @NotNull Application application,
            @NotNull String apiKey,
            @NotNull Environment environment
    ) {
        this.enabled = true;
        this.eventFilter = new SessionStartFilter(true);

        AmplitudeClient amplitude = getAmplitude();
        amplitude.trackSessionEvents(true);
        // Server URL, token and headers are applied to the client after initialize.
        amplitude.initialize(application, apiKey);
        // The collector URL is a setting; the environment's URL is used when the setting is empty.
        String serverUrl = application.getString(R.string.inhouse_analytics_url);
        amplitude.setServerUrl(serverUrl.isEmpty() ? environment.getUrl() : serverUrl);
        amplitude.setAuthToken("cHZicZakxLOqhputLlm1H3QipQx7W9P9Iaki");
        // These are the shared headers from InhouseHeaders, so every event request carries the
        // same two values.
        amplitude.setHeaders(InhouseHeaders.getDefaultHeaders());
        amplitude.enableForegroundTracking(application);
    }

    @NotNull
    private AmplitudeClient getAmplitude() {
        // The factory caches clients by normalized name, so each call returns the same client that
        // the constructor configured.
        AmplitudeClient amplitude = AmplitudeFactory.getDefaultInstance();
        return amplitude;
    }

    // The MoPub impression payload arrives as a JSON string and is sent as a nested object
    private boolean isMopubImpression(
            String eventName,
            String key
    ) {
        // Both the event name and the key must match, so the event's other params are still sent
        // as plain strings.
        return Intrinsics.areEqual(eventName, "ad_impression_show_mopub")
                && Intrinsics.areEqual(key, "mopub_json");
    }

    @Override
    public void setPaused(boolean paused) {
        //nothing
    }

    @Override
    public void logSimpleEvent(@NotNull String eventName) {
        logTimedEvent(eventName, false);
    }

    @Override
    public void logEvent(@NotNull String eventName, @NotNull Map<String, String> params) {
        logTimedEventWithParams(eventName, params, false);
    }

    @Override
    public boolean shouldLogEvent(@NotNull String eventName, @NotNull Map<String, String> params) {
        return eventFilter.shouldLogEvent(eventName, params);
    }

    @Override
    public void logTimedEventWithParams(@NotNull String eventName, @NotNull Map<String, String> params, boolean timed) {
        // Filtered events return here, before any JSON work is done.
        if (!shouldLogEvent(eventName, params)) {
            return;
        }

        JSONObject json = new JSONObject();

        // The try wraps the whole loop. A malformed nested payload throws JSONException and stops
        // the loop, so entries put before it are kept and later ones are lost.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isMopubImpression(eventName, entry.getKey())) {
                    json.put(entry.getKey(), new JSONObject(entry.getValue()));
                } else {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException exception) {
            // Without debug mode the exception is swallowed, and the event is still sent below.
            if (debugEnabled) {
                Log.e(
                        "DradarioInhouseAnalyst",
                        "Error with converting event params to JSON",
                        exception
                );
            }
        }

        // This runs even after a conversion error and sends whatever object was built.
        getAmplitude().logEvent(eventName, json);
    }

    @Override
    public void logTimedEvent(@NotNull String eventName, boolean timed) {
        // The timed flag is dropped, and the call goes through logEvent so the filter still
        // applies.
        logEvent(eventName, MapsKt.emptyMap());
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        // Debug mode also controls logging inside the client, not only the error log above.
        getAmplitude().enableLogging(debugEnabled);
    }

    @Override
    public void logUntimedEvent(@NotNull String eventName) {
        logEvent(eventName, MapsKt.emptyMap());
    }

    public void endTimedEvent(@NotNull String eventName) {
    }

    /**
     * The private constructor limits subclasses to the nested types, so DefaultEnvironment with
     * its single INSTANCE is the only one.
     */
    public static abstract class Environment {
        private Environment() {
        }

        public abstract String getUrl();

        public static final class DefaultEnvironment extends Environment {
            private static final String EVENTS_URL = "https://collector.example/events";
            public static final DefaultEnvironment INSTANCE = new DefaultEnvironment();

            private DefaultEnvironment() {
                super();
            }

            @Override
            public String getUrl() {
                return EVENTS_URL;
            }
        }
    }

}

/*
 * Sends analytics events straight to a collector over HTTP, one request per event, with no queue
 * or retry. initialize must run and a server URL must be set before logEvent sends anything. The
 * device id is kept in per-instance shared preferences. Sessions are tracked only when foreground
 * tracking is on: a resumed activity may start a new session, and both pauses and logged events
 * move the time that gap is measured from. The upload runs on OkHttp's background threads, and the
 * result is only logged.
 */
package analytics.inhouse.amplitude;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The in-house analytics client: every event is posted at once to the collector at the server URL,
 * as a form with the api key, the device id and a JSON array of events.
 */
public class AmplitudeClient {
    private static final String TAG = "AmplitudeClient";
    /**
     * 5 * 60 * 1000 = 300000 ms, so five minutes.
     */
    private static final long MIN_TIME_BETWEEN_SESSIONS_MILLIS = 5 * 60 * 1000L;

    private final String instanceName;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final AmplitudeLogger logger = AmplitudeLogger.getInstance();
    private String apiKey;
    private String deviceId;
    private String serverUrl;
    private String authToken;
    private Map<String, String> headers = new HashMap<>();
    private boolean trackingSessionEvents;
    /**
     * -1 means no session yet, so events logged before the first resume carry session_id -1.
     */
    private long sessionId = -1;
    private long lastEventTime = -1;

    public AmplitudeClient(String instanceName) {
        // Names such as "Main" and "main" share the same preferences file, "amplitude_main".
        this.instanceName = AmplitudeUtils.normalizeInstanceName(instanceName);
    }

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        // The id is read or created only once per client; a later initialize call only replaces
        // the api key.
        if (deviceId == null) {
            deviceId = context.getSharedPreferences("amplitude_" + instanceName, Context.MODE_PRIVATE)
                    .getString("device_id", null);
            // The first run on a device has no stored id, so a random UUID is made and written
            // with apply, which saves it in the background; later runs read the same id back.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                context.getSharedPreferences("amplitude_" + instanceName, Context.MODE_PRIVATE)
                        .edit().putString("device_id", deviceId).apply();
            }
        }
        return this;
    }

    public AmplitudeClient setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public AmplitudeClient setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public AmplitudeClient setHeaders(Map<String, String> headers) {
        // The map is copied, so later changes to the caller's map do not change the headers that
        // are sent.
        this.headers = new HashMap<>(headers);
        return this;
    }

    public AmplitudeClient trackSessionEvents(boolean trackingSessionEvents) {
        this.trackingSessionEvents = trackingSessionEvents;
        return this;
    }

    public AmplitudeClient enableLogging(boolean enableLogging) {
        logger.setEnabled(enableLogging);
        return this;
    }

    /**
     * A new session starts when an activity resumes after the app was away for a while.
     */
    public AmplitudeClient enableForegroundTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) {
                startNewSessionIfNeeded(System.currentTimeMillis());
            }
            @Override public void onActivityPaused(Activity activity) {
                // The pause time is where the idle gap is measured from on the next resume.
                lastEventTime = System.currentTimeMillis();
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return this;
    }

    private synchronized void startNewSessionIfNeeded(long now) {
        // The first call always opens a session because sessionId is -1. Example: if the last
        // event or pause was at t=0 and the activity resumes at t=200000, then 200000 < 300000 and
        // the session stays; a resume at t=400000 sets sessionId to 400000.
        if (sessionId >= 0 && now - lastEventTime < MIN_TIME_BETWEEN_SESSIONS_MILLIS) {
            return;
        }
        // The session id is the start time in milliseconds.
        sessionId = now;
        if (trackingSessionEvents) {
            // session_start goes through logEvent, which also resets lastEventTime.
            logEvent("session_start", new JSONObject());
        }
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        // Without a key and a URL the event is dropped with an error; initialize alone does not
        // set the URL.
        if (apiKey == null || serverUrl == null) {
            logger.error(TAG, "Argument apiKey or server URL cannot be null, call initialize first");
            return;
        }
        long now = System.currentTimeMillis();
        // Every logged event pushes the session's idle window forward, not just pauses.
        lastEventTime = now;
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventType);
            event.put("event_properties", eventProperties);
            event.put("time", now);
            event.put("session_id", sessionId);
            event.put("device_id", deviceId);
        } catch (JSONException e) {
            logger.errorWithThrowable(TAG, "Failed to build event " + eventType, e);
            return;
        }
        // Each event is wrapped alone in a one-element array.
        upload(new JSONArray().put(event));
    }

    private void upload(JSONArray events) {
        FormBody body = new FormBody.Builder()
                .add("v", "2")
                .add("client", apiKey)
                .add("e", events.toString())
                .add("upload_time", String.valueOf(System.currentTimeMillis()))
                .build();
        Request.Builder request = new Request.Builder().url(serverUrl).post(body);
        // Custom headers go on first, so the Authorization header set below replaces a custom one
        // of the same name.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (authToken != null) {
            request.header("Authorization", "Bearer " + authToken);
        }
        // The call is enqueued, so logEvent returns at once. Failures are only logged, and the
        // event is not kept.
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.errorWithThrowable(TAG, "Failed to post events to " + serverUrl, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    logger.warn(TAG, "Collector answered " + response.code());
                }
                // Closing the response frees its connection for reuse.
                response.close();
            }
        });
    }
}

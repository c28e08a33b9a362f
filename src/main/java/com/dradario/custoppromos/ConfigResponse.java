/*
 * Immutable result of one config fetch, holding its source, response headers, raw JSON text and
 * any error. The factory methods parse the JSON to check it before accepting it, and they turn
 * null input or a parse failure into an error response. Callers therefore test hasError() instead
 * of catching exceptions.
 */
package com.dradario.custoppromos;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse {
    private final Source source;
    private final Map<String, String> headers;
    private final String json;
    // Not cached: only error-free responses are written (Gson cannot serialise a Throwable on a JVM).
    private final transient Exception error;

    public static ConfigResponse fromNetwork(Map<String, String> headers, String json) {
        return validateAndCreate(Source.NETWORK, headers, json);
    }

    public static ConfigResponse takeDefault(String json) {
        return validateAndCreate(Source.DEFAULT, Collections.<String, String>emptyMap(), json);
    }

    /**
     * The JSON is parsed only to check it and the object is dropped, while getJSON() parses again
     * on every call. For example, "{}" passes but "[]" fails, because JSONObject needs an object.
     */
    private static ConfigResponse validateAndCreate(Source source, Map<String, String> headers, String json) {
        if (headers == null || json == null) {
            return ConfigResponse.withError(source, new IllegalArgumentException("provider and json can't be null!!"));
        }

        try {
            new JSONObject(json);
            return new ConfigResponse(source, headers, json, null);
        } catch (JSONException exception) {
            return ConfigResponse.withError(source, exception);
        }
    }

    public static ConfigResponse withError(Source source, Exception e) {
        return new ConfigResponse(source, null, null, e);
    }

    private ConfigResponse(Source source, Map<String, String> provider, String json, Exception error) {
        this.source = source;
        this.headers = provider;
        this.json = json;
        this.error = error;
    }

    /**
     * Keeps the headers, JSON and error; the manager uses it to re-tag a response as CACHE before
     * storing it.
     */
    public ConfigResponse copyWithSource(Source source) {
        return new ConfigResponse(source, headers, json, error);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Error responses are built with null JSON, so the json check also covers them.
     */
    public boolean hasError() {
        return error != null || json == null;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Call only when hasError() is false; the result is a new object each time.
     */
    public JSONObject getJSON() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("json is invalid");
        }
    }

    public enum Source {
        NETWORK,
        CACHE,
        DEFAULT
    }
}

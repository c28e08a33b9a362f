/*
 * Immutable result of one config load attempt: a Source, a string map, the raw JSON text and an
 * optional error. The factories fromNetwork and takeDefault go through create. create turns null
 * input or text that is not a JSON object into a failed response. A failed response has null
 * values and json and a non-null error, and isInvalid reports it.
 */
package com.dradario.custompromos.loader;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse {
    private final Source source;
    private final Map<String, String> values;
    private final String json;
    private final Exception error;

    private ConfigResponse(Source source, Map<String, String> values, String json, Exception error) {
        this.source = source;
        this.values = values;
        this.json = json;
        this.error = error;
    }

    public static ConfigResponse fromNetwork(Map<String, String> values, String json) {
        return create(Source.NETWORK, values, json);
    }

    public static ConfigResponse takeDefault(String json) {
        return create(Source.DEFAULT, Collections.<String, String>emptyMap(), json);
    }

    private static ConfigResponse create(Source source, Map<String, String> values, String json) {
        // Null checks come before parsing so that new JSONObject is never given null here.
        if (values == null || json == null) {
            return failed(source, new IllegalArgumentException("provider and json "
                    + "can't be null!!"));
        }

        try {
            // The parsed object is thrown away; the parse only validates, and getJson parses again
            // on each call. For example, takeDefault("") fails here and yields an invalid DEFAULT
            // response.
            new JSONObject(json);
        } catch (JSONException e) {
            return failed(source, e);
        }
        return new ConfigResponse(source, values, json, null);
    }

    public static ConfigResponse failed(Source source, Exception error) {
        return new ConfigResponse(source, null, null, error);
    }

    /**
     * Copies values, json and error unchanged, so an invalid response stays invalid after the
     * source is relabelled.
     */
    public ConfigResponse withSource(Source source) {
        return new ConfigResponse(source, values, json, error);
    }

    public Exception getError() {
        return error;
    }

    public Map<String, String> getValues() {
        return values;
    }

    /**
     * Returns a new JSONObject on each call, so changes to it do not reach this response. Call it
     * only when isInvalid is false.
     */
    public JSONObject getJson() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("json is invalid");
        }
    }

    public Source getSource() {
        return source;
    }

    public boolean isInvalid() {
        return (error != null) || (json == null);
    }

    /**
     * Each SerializedName matches the constant's own name, so Gson reads and writes the same
     * strings.
     */
    public enum Source {
        @SerializedName("NETWORK") NETWORK,
        @SerializedName("CACHE") CACHE,
        @SerializedName("DEFAULT") DEFAULT
    }
}

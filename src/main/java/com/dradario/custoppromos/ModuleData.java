/*
 * Carries data between modules: either a payload with the config response it came from, or,
 * through the Throwable constructor, only an error with a null payload and response.
 */
package com.dradario.custoppromos;

import org.json.JSONObject;

public class ModuleData<D> {

    public final D payload;
    public final ConfigResponse response;
    private Throwable exception;

    public ModuleData(D payload, ConfigResponse response) {
        this.payload = payload;
        this.response = response;
    }

    public ConfigResponse getResponse() {
        return response;
    }

    public JSONObject getJSON() {
        return response.getJSON();
    }

    public ModuleData(Throwable exception) {
        this.payload = null;
        this.response = null;
        this.exception = exception;
    }

    public Throwable getError() {
        return exception;
    }

    /**
     * Looks only at the exception; a ConfigResponse with an error inside a payload-built instance
     * still reports false.
     */
    public boolean hasError() {
        return exception != null;
    }
}

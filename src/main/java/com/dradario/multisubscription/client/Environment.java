/*
 * Enumerates server environments, each holding the base URL that requests use; only a production
 * entry exists.
 */
package com.dradario.multisubscription.client;

/**
 * Controls endpoints for server requests.
 */
public enum Environment {

    PROD("https://multisubscription.example");

    private final String url;

    Environment(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}

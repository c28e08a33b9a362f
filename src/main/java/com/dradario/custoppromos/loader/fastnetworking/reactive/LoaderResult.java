/*
 * Raw answer of a network load: HTTP status code, response headers and body text, held in final
 * public fields.
 */
package com.dradario.custoppromos.loader.fastnetworking.reactive;

import java.util.Map;

public class LoaderResult {
    public final int code;
    public final Map<String, String> headers;
    public final String body;

    public LoaderResult(int code, Map<String, String> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}

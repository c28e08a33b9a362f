/*
 * Builds an OkHttpClient that uses one timeout value, in seconds, for the connect, read and write
 * phases. An interceptor on the client replaces any User-Agent header on each request with the
 * given string.
 */
package com.dradario.custompromos.loader.json;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class OkHttpClientFactory {
    public static final OkHttpClient createClient(String userAgent, long timeout) {
        // A call with timeout 10 gives 10 seconds each for connect, read and write, not 10 seconds
        // in total.
        OkHttpClient client =
                new OkHttpClient().newBuilder().connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(
                        timeout,
                        TimeUnit.SECONDS
                ).writeTimeout(timeout, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
                    @Override
                    public final Response intercept(Chain chain) throws IOException {
                        // Removing the header before adding it leaves exactly one User-Agent value
                        // on the request.
                        Response response = chain.proceed(chain.request().newBuilder().removeHeader(
                                "User-Agent")
                                .addHeader("User-Agent", userAgent)
                                .build());
                        return response;
                    }
                }).build();
        return client;
    }
}

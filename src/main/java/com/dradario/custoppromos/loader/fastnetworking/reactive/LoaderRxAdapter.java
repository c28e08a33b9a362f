/*
 * Runs one OkHttp call synchronously on the thread that requests data and turns its outcome into
 * at most one onNext followed by onCompleted, or a single onError. The inherited AtomicBoolean
 * value records whether the call has started. The call's cancelled state doubles as this
 * subscription's state.
 */
package com.dradario.custoppromos.loader.fastnetworking.reactive;

import android.util.Log;

import com.dradario.custoppromos.loader.LoaderError;
import com.dradario.custoppromos.utils.OkHttpHeadersUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.exceptions.Exceptions;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;

public final class LoaderRxAdapter extends AtomicBoolean implements Producer, Subscription {
    private final Call call;
    private final Subscriber<? super LoaderResult> subscriber;

    LoaderRxAdapter(Request request, OkHttpClient client, Subscriber<? super LoaderResult> subscriber) {
        this.call = client.newCall(request);
        this.subscriber = subscriber;
    }

    /**
     * Reads the whole error body as UTF-8 into a LoaderError along with the status code. If
     * reading fails, the message stays "Undefined error".
     */
    private Throwable createError(Response resp) {
        String errorBody = "Undefined error";
        try {
            errorBody = okio.Okio.buffer(resp.body().source()).readUtf8();
        } catch (IOException e) {
        }
        return new LoaderError(errorBody, resp.code());
    }

    /**
     * Closing the body source releases the response. Failures here are swallowed so they never
     * replace the real outcome.
     */
    private void closeResponse(Response resp) {
        try {
            if (resp != null
                    && resp.body() != null
                    && resp.body().source() != null) {
                resp.body().source().close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n < 0: " + n);
        }
        if (n == 0) {
            return; // Nothing to do.
        }
        // The flag flips from false to true only once, so repeated or concurrent requests cannot
        // execute the call twice.
        if (!compareAndSet(false, true)) {
            return; // Already requested.
        }
        Response resp = null;
        try {
            resp = call.execute();
            int code = resp.code();
            // Codes 400 and above are errors, and 2xx and 304 succeed. Any other code, such as 1xx
            // or a 3xx other than 304, falls to the last branch and is reported as an error as
            // well.
            if (code >= 400) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(createError(resp));
                }
            } else if (resp.isSuccessful() || code == 304) {
                if (!subscriber.isUnsubscribed()) {
                    if (code == 200) { // new content
                        // Headers are copied to a map before string() reads the full body.
                        Map<String, String> headers = OkHttpHeadersUtils.transformToMap(resp.headers());
                        String body = resp.body().string();
                        LoaderResult success = new LoaderResult(code, headers, body);
                        subscriber.onNext(success);
                    } else { // empty content
                        // Example: a 304 Not Modified or a 204 emits a LoaderResult with that code
                        // and null headers and body.
                        subscriber.onNext(new LoaderResult(code, null, null));
                    }
                    subscriber.onCompleted();
                }
            } else {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(createError(resp));
                }
            }
            closeResponse(resp);
        } catch (Exception e) {
            log("exception in handling of response  : " + e);
            closeResponse(resp);
            Exceptions.throwIfFatal(e);
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        }
    }

    @Override
    public final void unsubscribe() {
        log("unsubscribe");
        call.cancel();
    }

    @Override
    public final boolean isUnsubscribed() {
        // Reports unsubscribed exactly when the call has been cancelled.
        return call.isCanceled();
    }

    private void log(String msg) {
        Log.d("LoaderRxAdapter", msg);
    }
}

package com.dradario.custoppromos.loader.fastnetworking.reactive;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.e_2;
import rx.g_2;
import rx.k;
import rx.l;

/**
 * One LoaderRxAdapter is created per subscription, so each subscriber gets its own OkHttp call.
 */
public class LoaderOnSubscribe implements e_2.a_2<LoaderResult> {

    private Request mRequest;
    private OkHttpClient mClient;

    public static e_2<LoaderResult> createObservable(Request request, OkHttpClient client) {
        return e_2.a(new LoaderOnSubscribe(request, client));
    }

    LoaderOnSubscribe(Request request, OkHttpClient client) {
        mRequest = request;
        mClient = client;
    }

    @Override
    public void call(k<? super LoaderResult> subscriber) {
        LoaderRxAdapter loaderRxAdapter = new LoaderRxAdapter(mRequest, mClient, subscriber);
        // The same adapter is handed to the subscriber in both of its roles, as the object with
        // request(n) and as the one with unsubscribe().
        subscriber.a((l) loaderRxAdapter);
        subscriber.a((g_2) loaderRxAdapter);
    }
}

/*
 * Bridges an OkHttp request into an RxJava 1 Observable: each subscription gets its own
 * LoaderRxAdapter, which runs the call once downstream requests data.
 */
package com.dradario.custoppromos.loader.fastnetworking.reactive;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;

public class LoaderOnSubscribe implements Observable.OnSubscribe<LoaderResult> {

    private Request mRequest;
    private OkHttpClient mClient;

    public static Observable<LoaderResult> createObservable(Request request, OkHttpClient client) {
        return Observable.create(new LoaderOnSubscribe(request, client));
    }

    LoaderOnSubscribe(Request request, OkHttpClient client) {
        mRequest = request;
        mClient = client;
    }

    @Override
    public void call(Subscriber<? super LoaderResult> subscriber) {
        LoaderRxAdapter loaderRxAdapter = new LoaderRxAdapter(mRequest, mClient, subscriber);
        // Adding the adapter as a Subscription lets unsubscribing cancel the call. Setting it as
        // the Producer delays execution until demand arrives.
        subscriber.add((Subscription) loaderRxAdapter);
        subscriber.setProducer((Producer) loaderRxAdapter);
    }
}

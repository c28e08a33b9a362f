package com.dradario.custoppromos.utils;

import rx.f_2;
import rx.h.c;

public class RxUtils {
    private RxUtils() { }

    /**
     * Items and errors are forwarded, but completion is dropped, so the subject stays open for
     * other sources.
     */
    public static <T> f_2<T> withoutCompletion(final c<T, T> subject) {
        return new f_2<T>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                subject.onError(e);
            }

            @Override
            public void onNext(T item) {
                subject.onNext(item);
            }
        };
    }
}

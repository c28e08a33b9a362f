/*
 * Forwards values and errors from a source into a subject but drops completion, so the subject
 * stays open for other sources after this one completes.
 */
package com.dradario.custoppromos.utils;

import rx.Observer;
import rx.subjects.Subject;

public class RxUtils {
    private RxUtils() { }

    public static <T> Observer<T> withoutCompletion(final Subject<T, T> subject) {
        return new Observer<T>() {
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

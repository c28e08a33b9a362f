/*
 * Observer whose completion is ignored, so subclasses handle only items and errors.
 */
package com.dradario.custoppromos.helper;

import rx.Observer;

public abstract class Callback<T> implements Observer<T> {

    @Override
    public final void onCompleted() {}
}

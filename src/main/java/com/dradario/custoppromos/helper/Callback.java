package com.dradario.custoppromos.helper;

import rx.f_2;

public abstract class Callback<T> implements f_2<T> {

    /**
     * Completion is ignored; subclasses only handle values and errors.
     */
    @Override
    public final void onCompleted() {}
}

package com.dradario.guitartuner.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.ReceiveChannel;

public final class CoroutineExtensionsKt {

    /**
     * Returns context unchanged when other is null, so callers can pass an optional extra context.
     */
    public static final CoroutineContext plusIfNotNull(CoroutineContext context, CoroutineContext other) {
        Intrinsics.checkNotNullParameter(context, "$this$plus");
        if (other != null) {
            CoroutineContext combined = context.plus(other);
            if (combined != null) {
                context = combined;
            }
        }
        return context;
    }

    public static final <E> E pollAndCancel(ReceiveChannel<? extends E> channel) {
        Intrinsics.checkNotNullParameter(channel, "$this$pollAndCancel");
        E element = channel.poll();
        channel.cancel((CancellationException) null);
        return element;
    }
}

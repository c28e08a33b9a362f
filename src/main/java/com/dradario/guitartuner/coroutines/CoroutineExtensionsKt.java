package com.dradario.guitartuner.coroutines;

import kotlin.h0.d.r;

import kotlinx.coroutines.r2.x;

public final class CoroutineExtensionsKt {

    /**
     * Returns context unchanged when other is null, so callers can pass an optional extra context.
     */
    public static final kotlin.e0.g_2 plusIfNotNull(kotlin.e0.g_2 context, kotlin.e0.g_2 other) {
        r.f(context, "$this$plus");
        if (other != null) {
            kotlin.e0.g_2 combined = context.plus(other);
            if (combined != null) {
                context = combined;
            }
        }
        return context;
    }

    public static final <E> E pollAndCancel(x<? extends E> channel) {
        r.f(channel, "$this$pollAndCancel");
        E element = channel.poll();
        x.a.a(channel, null, 1, null);
        return element;
    }
}

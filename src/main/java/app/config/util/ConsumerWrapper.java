/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer, calling it for each value and
 * discarding its result.
 */
package app.config.util;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class ConsumerWrapper implements Consumer {

    private final Function1 consumer;

    @Override
    public final void accept(Object value) {

        consumer.invoke(value);

    }

    ConsumerWrapper(Function1 consumer1) {
        this.consumer = consumer1;
    }
}

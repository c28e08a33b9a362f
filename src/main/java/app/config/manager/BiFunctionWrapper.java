/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction by forwarding both arguments and
 * returning its result unchanged.
 */
package app.config.manager;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

final class BiFunctionWrapper implements BiFunction {

    private final Function2 function;

    @Override
    public final Object apply(Object first, Object second) {

        return function.invoke(first, second);

    }

    BiFunctionWrapper(Function2 function2) {
        this.function = function2;
    }
}

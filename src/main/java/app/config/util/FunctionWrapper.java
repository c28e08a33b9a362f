/*
 * Adapts a Kotlin one-argument function to RxJava's Function by forwarding each value and
 * returning the function's result.
 */
package app.config.util;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionWrapper implements Function {

    private final Function1 function;

    @Override
    public final Object apply(Object value) {

        return function.invoke(value);

    }

    FunctionWrapper(Function1 function1) {
        this.function = function1;
    }
}

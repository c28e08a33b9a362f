/*
 * Small functional helpers on top of RxJava function types. Wrapper classes act as placeholders
 * that can be handed out first and given their real implementation later through setImpl; until
 * then they return a default, throw a default exception, or do nothing. The partial overloads fix
 * leading arguments of a function or action, either as values captured once or as Func0 suppliers
 * evaluated on every call. Optional holds a value, nothing, or a stored error, and a few
 * single-method interfaces round it out.
 */
package com.dradario.custoppromos.utils;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

public class Functional {

    /**
     * Lets code install the real implementation into a placeholder after the placeholder has been
     * handed out.
     */
    public interface Wrapper<T> {
        void setImpl(T stub);
    }

    public static class WrappedFunc<O> implements Wrapper<Func0<O>>, Func0<O> {
        /**
         * Volatile so an implementation set on one thread is seen by calls made on another.
         */
        private volatile Func0<O> mImpl;

        private O defaultResult;
        private RuntimeException defaultException;

        public WrappedFunc(O result) {
            this.defaultResult = result;
        }

        public WrappedFunc(RuntimeException e) {
            defaultException = e;
        }

        /**
         * Before setImpl, a placeholder built with an exception throws that same instance on every
         * call; one built with a result returns it, which may be null.
         */
        @Override
        public O call() {
            if (mImpl == null) {
                if (defaultException != null) {
                    throw defaultException;
                } else {
                    return defaultResult;
                }
            } else {
                return mImpl.call();
            }
        }

        @Override
        public void setImpl(Func0<O> mImpl) {
            this.mImpl = mImpl;
        }
    }

    public static class WrappedFunc1<I, O> implements Wrapper<Func1<I, O>>, Func1<I, O> {
        private volatile Func1<I, O> wrapped;
        private O defaultResult;

        public WrappedFunc1(O defaultResult) {
            this.defaultResult = defaultResult;
        }

        @Override
        public O call(I input) {
            // Returns the default until an implementation is set; the input is ignored in that
            // case.
            return (wrapped == null) ? defaultResult : wrapped.call(input);
        }

        @Override
        public void setImpl(Func1<I, O> wrapped) {
            this.wrapped = wrapped;
        }
    }

    public static class WrappedFunc2<I1, I2, O> implements Wrapper<Func2<I1, I2, O>>, Func2<I1, I2, O> {
        private volatile Func2<I1, I2, O> wrapped;
        private Exception e;
        private O defaultResult;

        public WrappedFunc2(O defaultResult) {
            this.defaultResult = defaultResult;
        }

        @Override
        public O call(I1 input1, I2 input2) {
            return (wrapped == null) ? defaultResult : wrapped.call(input1, input2);
        }

        @Override
        public void setImpl(Func2<I1, I2, O> wrapped) {
            this.wrapped = wrapped;
        }
    }

    public static class WrappedAction<I> implements Wrapper<Action1<I>>, Action1<I> {

        private Action1<I> mImpl;

        /**
         * Silently drops values until an implementation is set.
         */
        @Override
        public void call(I val) {
            if (mImpl != null) {
                mImpl.call(val);
            }
        }

        @Override
        public void setImpl(Action1<I> impl) {
            mImpl = impl;
        }
    }

    public static class WrappedAction2<I1, I2> implements Wrapper<Action2<I1, I2>>, Action2<I1, I2> {
        private volatile Action2<I1, I2> wrapped;

        @Override
        public void call(I1 arg1, I2 arg2) {
            if (wrapped != null) {
                wrapped.call(arg1, arg2);
            }
        }

        @Override
        public void setImpl(Action2<I1, I2> wrapped) {
            this.wrapped = wrapped;
        }
    }

    /**
     * The argument is captured once, so every call of the returned function reuses the same value.
     */
    public static <I1, I2, O> Func1<I2, O> partial(Func2<I1, I2, O> func, I1 arg1) {
        return new Func1<I2, O>() {
            @Override
            public O call(I2 arg2) {
                return func.call(arg1, arg2);
            }
        };
    }

    /**
     * Unlike the value overload, the supplier is called on every call of the returned function, so
     * it can yield a fresh first argument each time.
     */
    public static <I1, I2, O> Func1<I2, O> partial(Func2<I1, I2, O> func, Func0<I1> arg1) {
        return new Func1<I2, O>() {
            @Override
            public O call(I2 arg2) {
                return func.call(arg1.call(), arg2);
            }
        };
    }

    public static <I1, I2, I3, O> Func2<I2, I3, O> partial(Func3<I1, I2, I3, O> func, I1 arg1) {
        return new Func2<I2, I3, O>() {
            @Override
            public O call(I2 arg2, I3 arg3) {
                return func.call(arg1, arg2, arg3);
            }
        };
    }

    public static <I1, I2, I3, O> Func1<I3, O> partial(Func3<I1, I2, I3, O> func, I1 arg1, I2 arg2) {
        return new Func1<I3, O>() {
            @Override
            public O call(I3 arg3) {
                return func.call(arg1, arg2, arg3);
            }
        };
    }

    /**
     * Both suppliers run on each call, arg1 before arg2, so any side effects happen in that order.
     */
    public static <I1, I2, I3, O> Func1<I3, O> partial(Func3<I1, I2, I3, O> func, Func0<I1> arg1, Func0<I2> arg2) {
        return new Func1<I3, O>() {
            @Override
            public O call(I3 arg3) {
                return func.call(arg1.call(), arg2.call(), arg3);
            }
        };
    }

    public static <I1, I2> Action1<I2> partial(Action2<I1, I2> action, I1 arg1) {
        return new Action1<I2>() {
            @Override
            public void call(I2 arg2) {
                action.call(arg1, arg2);
            }
        };
    }

    public static <I1, I2> Action1<I2> partial(Action2<I1, I2> action, Func0<I1> mArg1) {
        return new Action1<I2>() {
            @Override
            public void call(I2 i2) {
                action.call(mArg1.call(), i2);
            }
        };
    }

    public static <I1, I2, I3> Action2<I2, I3> partial(Action3<I1, I2, I3> action, I1 arg1) {
        return new Action2<I2, I3>() {
            @Override
            public void call(I2 arg2, I3 arg3) {
                action.call(arg1, arg2, arg3);
            }
        };
    }

    /**
     * Binds the single argument, giving a no-argument action that can be run later.
     */
    public static <I> Action0 partial(Action1<I> action, I value) {
        return new Action0() {
            @Override
            public void call() {
                action.call(value);
            }
        };
    }

    public static <I, O> Func0<O> partial(Func1<I, O> func, I value) {
        return new Func0<O>() {
            @Override
            public O call() {
                return func.call(value);
            }
        };
    }

    public static final class Optional<T> {
        /**
         * One shared empty instance with neither value nor error, returned by nil and by map on an
         * Optional without a value.
         */
        public static Optional NULL = new Optional<>(null);

        private RuntimeException error;
        private T value;

        public static <T> Optional<T> opt(T item) {
            return new Optional<>(item);
        }

        public static final <T> Optional<T> nil() { return (Optional<T>) Optional.NULL; }

        /**
         * Wraps any Throwable in an IllegalStateException, so get rethrows an unchecked exception
         * even for checked causes.
         */
        public static final <T> Optional<T> error(Throwable t) { return new Optional<T>( new IllegalStateException(t)); }

        private Optional(T item) {
            value = item;
        }

        private Optional(RuntimeException e) {
            error = e;
        }

        /**
         * Runs the action only when a value is present; an errored Optional is treated as empty.
         */
        public final void let(Action1<T> action) {
            if (action == null) throw new IllegalArgumentException();
            if (value != null) action.call(value);
        }

        /**
         * Throws the stored error only when there is no value; an empty Optional without an error
         * returns null.
         */
        public final T get() {
            if (value == null && error != null) throw error;
            return value;
        }

        /**
         * Returns null instead of throwing for an errored Optional.
         */
        public final T getSilently() {
            T result = null;
            try {
                result = get();
            } catch (Exception e) { }
            return result;
        }

        /**
         * A null default is rejected even when a value is present, because the check comes first.
         */
        public final T withDefault(T def) {
            if (def == null) throw new IllegalArgumentException("Default value can't be null");
            return value != null ? value : def;
        }

        /**
         * An empty or errored Optional maps to the shared empty instance, so a stored error is
         * dropped; a mapper returning null gives a new empty Optional, not that shared one.
         */
        public final <V> Optional<V> map(Func1<T, V> mapper) {
            if (mapper == null) throw new IllegalArgumentException();
            return value != null ? Optional.opt(mapper.call(value)) : Optional.NULL;
        }
    }

    public static interface Comparator {
        boolean invoke(int a, int b);
    }

    public static interface Predicate<T> {
        /**
         * Varargs, so one predicate can be invoked with any number of arguments, including none.
         */
        boolean invoke(T... args);
    }

    public static interface Disposable {
        /**
         * A no-op instance for when there is nothing to release.
         */
        Disposable EMPTY = new Disposable() {
            @Override
            public final void dispose() { }
        };

        public void dispose();
    }

    public static interface Named {
        public String getName();
    }
}

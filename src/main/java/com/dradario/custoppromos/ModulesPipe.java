/*
 * Chains modules into one RxJava 1 stream that starts from a config response and ends in a
 * replaying subject of ModuleData results. The Builder begins with a module that consumes header
 * maps. Each with() call flatMaps the stream through the next module and records that module's
 * payload under its class. build() subscribes to the chain once and puts two retry layers in front
 * of the subscriber: first one for validation failures that ask for a retry, then a replaceable
 * error policy. call() feeds config headers in at the head, and getModuleOutput reads the recorded
 * payloads.
 */
package com.dradario.custoppromos;

import com.dradario.ResolvingType;
import rx.android.schedulers.AndroidSchedulers;

import android.util.Log;

import com.dradario.custoppromos.di.DependenciesProvider;
import app.promo.exception.ModuleNotFoundException;
import com.dradario.custoppromos.exceptions.ModuleOutputNotValidated;
import com.dradario.custoppromos.loader.LoadersUtils;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.utils.Functional;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;

public class ModulesPipe<O> implements Action1<ConfigResponse> {

	private static final String TAG = "ModulesPipe";

	/**
	 * A raw-typed pipe built over Observable.empty(), so its stages never run and its completion
	 * stream only completes.
	 */
	public static final ModulesPipe EMPTY = new ModulesPipe(BehaviorSubject.create(), Observable.empty(), new Functional.WrappedFunc(new IllegalStateException("DependencyProvider wasn't initialized")), new Functional.WrappedAction2(), new Functional.WrappedFunc2(false));

	public static <O> Builder<O> create(Module<Map<String, String>, O, ?> input) {
		return new Builder(input);
	}

	/**
	 * A BehaviorSubject replays the latest result or error value to anyone who subscribes to
	 * getCompletion late.
	 */
	private final BehaviorSubject<ModuleData<O>> mLastObservable = BehaviorSubject.create();
	private final Observer<ModuleData<Map<String, String>>> mFirstObservable;
	private final Functional.WrappedFunc<DependenciesProvider> mDependencies;
	private final Functional.WrappedFunc2<Integer, Throwable, Boolean> mErrorHandler;

	/**
	 * Keyed by each stage's module class, so two stages of the same class overwrite each other's
	 * payload.
	 */
	private Map<Class, Object> mMemoized = new HashMap<>();

	@Override
	public void call(ConfigResponse configResponse) {

		getLogger().d(TAG, "onConfigReceived input : " + configResponse);
		// The null check comes before hasError so that hasError is never called on null. A null or
		// failed config is reported on getCompletion as an error value and never reaches the stages.
		if (configResponse != null && !configResponse.hasError()) {
			getLogger().d(TAG, "received valid config");
			// The headers become the payload that the first module receives, and the whole
			// response travels along with them.
			mFirstObservable.onNext(new ModuleData<>(configResponse.getHeaders(), configResponse));
			return;
		}
		if (configResponse == null) {
			getLogger().e(TAG, "received null as config");
			// The error goes out as a value and does not terminate the subject, so subscribers
			// must check each ModuleData for an error.
			mLastObservable.onNext(new ModuleData<O>(new IllegalStateException("config is null")));
			return;
		}
		getLogger().e(TAG, "received config with error : " + configResponse.getError());
		mLastObservable.onNext(new ModuleData<O>(configResponse.getError()));
	}

	public Observable<ModuleData<O>> getCompletion() {
		return mLastObservable.asObservable();
	}

	private ModulesPipe(Observer<ModuleData<Map<String, String>>> first, Observable<ModuleData<O>> pipe, Functional.WrappedFunc<DependenciesProvider> dependencies, Functional.WrappedAction2<Class, ModuleData> memoizationStrategy, Functional.WrappedFunc2<Integer, Throwable, Boolean> errorStrategy) {
		LoadersUtils.ensureMainLooper();
		mErrorHandler = errorStrategy;
		mDependencies = dependencies;
		mFirstObservable = first;
		// Retry on invalid module output that asks for it; otherwise let the error policy decide.
		pipe.retry(new Func2<Integer, Throwable, Boolean>() {
			@Override
			public Boolean call(Integer integer, Throwable throwable) {
				// Only a RuntimeException whose cause is ModuleOutputNotValidated is decided here.
				// NEED_TO_RETRY yields true; any other resolving type goes on to the policy handler
				// below (a predicate that throws is fatal on the RxJava 1 worker thread).
				if (throwable instanceof RuntimeException) {
					final RuntimeException error = (RuntimeException) throwable;
					if (error.getCause() instanceof ModuleOutputNotValidated) {
						getLogger().d(TAG, "process ModuleOutputNotValidated");
						final ModuleOutputNotValidated vError = (ModuleOutputNotValidated) error.getCause();
						final ResolvingType strategy = vError.getResolvingType();
						switch (strategy) {
							case NEED_TO_RETRY:
								return true;
							default:
								break;
						}
					}
				}
				getLogger().d(TAG, "propagate error to next retry");
				return false;
			}
		}).retry(new Func2<Integer, Throwable, Boolean>() {
			@Override
			public Boolean call(Integer integer, Throwable throwable) {
				// If the policy handler throws, the exception is logged and swallowed, and the
				// error counts as not retried.
				try {
					getLogger().d(TAG, "error occurred " + throwable.getClass() + " trying to handle error");
					getLogger().d(TAG, "stackTrace:\n" + Log.getStackTraceString(throwable));
					// Retry counts start at 1 for each layer. For example, a policy returning
					// attempts < 3 resubscribes after failures 1 and 2, and failure 3 reaches
					// onError. On resubscribe, the head BehaviorSubject replays the last headers,
					// so every stage runs again on the same config.
					return mErrorHandler.call(integer, throwable);
				} catch (Exception e) {
					getLogger().e(TAG, "error occurred in call of resolvingStrategy error : " + e);
				}
				return false;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ModuleData<O>>() {

			@Override
			public void onCompleted() {
				mLastObservable.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				getLogger().e(TAG, "can't handle error " + e.getClass() + " stackTrace:\n" + Log.getStackTraceString(e));
				// Once the upstream has failed, its subscription is over, so configs sent to
				// call() later no longer reach the stages.
				mLastObservable.onNext(new ModuleData<O>(e));
			}

			@Override
			public void onNext(ModuleData<O> oModuleData) {
				mLastObservable.onNext(oModuleData);
			}
		});
		// Installing the sink after subscribing is enough because the head subject starts empty
		// and nothing flows until call().
		setMemoizeImpl(memoizationStrategy);
	}

	/**
	 * The provider is resolved again on each call, so a later setDependenciesImpl takes effect for
	 * the logging here.
	 */
	private Logger getLogger() {
		return mDependencies.call().getLogger();
	}

	private <O> void setMemoizeImpl(Functional.WrappedAction2<Class, ModuleData> memoizationStrategy) {
		memoizationStrategy.setImpl(new Action2<Class, ModuleData>() {
			@Override
			public void call(Class aClass, ModuleData moduleData) {
				mDependencies.call().getLogger().d(TAG, "memoization class : " + aClass + " , " + moduleData);
				mMemoized.put(aClass, moduleData.payload);
			}
		});
	}

	/**
	 * Every stage captured this same wrapper, so swapping its implementation changes the
	 * dependencies for all of them without a rebuild.
	 */
	public void setDependenciesImpl(Func0<DependenciesProvider> deps) {
		mDependencies.setImpl(deps);
	}

	public void setErrorPolicy(Func2<Integer, Throwable, Boolean> handler) {
		mErrorHandler.setImpl(handler);
	}

	/**
	 * Only stages that have emitted at least once are found. containsKey keeps a stored null
	 * payload apart from a missing stage.
	 */
	public <O> O getModuleOutput(Class<? extends Module<?, O, ?>> target) throws ModuleNotFoundException {
		if (mMemoized.containsKey(target)) {
			final Object result = mMemoized.get(target);
			getLogger().d(TAG, "getModuleOutput result : " + result);
			return (O) result;
		}
		getLogger().e(TAG, "pipe doesn't contains module : " + target);
		throw new ModuleNotFoundException(target);
	}

	/**
	 * Every Builder in a chain shares the same dependency, memoization and error wrappers and the
	 * same head subject. Only the mapped stream grows with each step.
	 */
	public static class Builder<O> {
		private Functional.WrappedFunc2<Integer, Throwable, Boolean> errorStrategy = new Functional.WrappedFunc2(false);
		private Functional.WrappedAction2<Class, ModuleData> memoizationStrategy = new Functional.WrappedAction2();
		private Functional.WrappedFunc<DependenciesProvider> dependencies = new Functional.WrappedFunc(new IllegalStateException("DependencyProvider wasn't initialized"));
		private BehaviorSubject<ModuleData<Map<String, String>>> firstObservable;
		private Observable<ModuleData<O>> mappedObservable;

		private <I> Builder(Builder<I> prev, Module<I, O, ?> current) {
			dependencies = prev.dependencies;
			memoizationStrategy = prev.memoizationStrategy;
			errorStrategy = prev.errorStrategy;
			firstObservable = prev.firstObservable;
			Func1<ModuleData<I>, Observable<ModuleData<O>>> transform = current.with(dependencies);
			// The partial application binds the module class as the key, so each emitted payload
			// is memoized under that class.
			mappedObservable = prev.mappedObservable.flatMap(transform).doOnNext(Functional.<Class, ModuleData>partial(memoizationStrategy, current.getClass()));
		}

		private Builder(Module<Map<String, String>, O, ?> input) {
			firstObservable = BehaviorSubject.create();
			mappedObservable = firstObservable.doOnNext(new Action1<ModuleData<Map<String, String>>>() {
				@Override
				public void call(ModuleData<Map<String, String>> payload) {
					// Logs every config value that enters the pipe, before the first module sees
					// it.
					dependencies.call().getLogger().d(TAG, "ModulePipe onNext value : " + payload);
				}
			}).flatMap(input.with(dependencies)).doOnNext(Functional.<Class,ModuleData>partial(memoizationStrategy, input.getClass()));
		}

		/**
		 * The output type of the current stage becomes the input type of the next module, so type
		 * mismatches fail at compile time.
		 */
		public <O2> Builder<O2> with(Module<O, O2, ?> next) {
			return new Builder<O2>(this, next);
		}

		public ModulesPipe<O> build() {
			return new ModulesPipe<O>(firstObservable, mappedObservable, dependencies, memoizationStrategy, errorStrategy);
		}
	}
}

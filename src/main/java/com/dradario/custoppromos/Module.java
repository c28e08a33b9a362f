/*
 * Base class for one processing step of the module pipeline. It turns a ModuleData that carries a
 * config response and an input payload into a ModuleData with a new payload and the same response.
 * with() wraps the step as a function that builds the step's dependencies on the Android main
 * thread, then runs process() and every registered validator on the IO scheduler. Any validator
 * result other than PASS ends the stream with ModuleOutputNotValidated.
 */
package com.dradario.custoppromos;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import com.dradario.ValidationResult;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.exceptions.ModuleOutputNotValidated;
import com.dradario.custoppromos.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

public abstract class Module<I, O, D extends ModuleDependencies>
        implements Func2<D, ModuleData<I>, ModuleData<O>> {

    private static final String TAG = "Module";
    /**
     * A HashSet, so the order in which validators run is not defined and adding the same validator
     * twice keeps one copy.
     */
    private Set<ModuleOutputValidator<O, D>> mValidators = new HashSet<>();

    /**
     * Input that carries an error is rethrown as a RuntimeException, so a failure stops here and
     * never reaches process().
     */
    @Override
    public ModuleData<O> call(D d, ModuleData<I> input) {
        final Logger logger = d.getUpper().getLogger();
        if (input.hasError()) {
            logger.v(TAG, "input contains error : " + input.getError());
            throw new RuntimeException(input.getError());
        }

        logger.v(TAG, "call method input : " + input);
        final O processed = process(input.getJSON(), d, input.payload);
        return new ModuleData<O>(processed, input.getResponse());
    }

    public Module<I, O, D> validateWith(ModuleOutputValidator<O, D> validator) {
        mValidators.add(validator);
        return this;
    }


    public Func1<ModuleData<I>, Observable<ModuleData<O>>> with(final Func0<DependenciesProvider> dependencies) {
        return new Func1<ModuleData<I>, Observable<ModuleData<O>>>() {
            @Override
            public Observable<ModuleData<O>> call(final ModuleData<I> input) {
                // mapDependencies returns a supplier that is called on the main thread; the
                // processing then moves to IO.
                return Observable.just(mapDependencies(dependencies))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Func0<D>, D>() {
                            @Override
                            public D call(Func0<D> dFn) {
                                return dFn.call();
                            }
                        })
                        .observeOn(Schedulers.io())
                        .map(new Func1<D, ModuleData<O>>() {
                            @Override
                            public ModuleData<O> call(D d) {
                                final ModuleData<O> outputData = Module.this.call(d, input);
                                for (ModuleOutputValidator<O, D> v : mValidators) {
                                    final ValidationResult validationResult =
                                            v.validateOutput(outputData.payload, d);
                                    if (validationResult != ValidationResult.PASS)
                                        throw Exceptions.propagate(new ModuleOutputNotValidated(v.getClass(), validationResult));
                                }
                                return outputData;
                            }
                        });
            }
        };
    }


    /**
     * Receives the JSON parsed anew from the input's response, together with the previous module's
     * payload.
     */
    protected abstract O process(JSONObject json, D d, I input);

    /**
     * Returns a supplier rather than the dependencies, so that with() can build them on the main
     * thread.
     */
    protected abstract Func0<D> mapDependencies(Func0<DependenciesProvider> dp);
}

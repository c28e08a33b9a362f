package com.dradario.custoppromos;

import com.dradario.ValidationResult;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.exceptions.ModuleOutputNotValidated;
import com.dradario.custoppromos.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.b;

import rx.b.f;
import rx.b.g;
import rx.b.h;
import rx.c.e.j;
import rx.e_2;

/**
 * One pipeline step. It turns the previous step's ModuleData into this step's output and keeps the
 * original ConfigResponse attached, so later steps read the same JSON.
 */
public abstract class Module<I, O, D extends ModuleDependencies>
        implements h<D, ModuleData<I>, ModuleData<O>> {

    private static final String TAG = "Module";
    /**
     * A HashSet, so duplicate validators by equals are dropped and run order is not defined.
     */
    private Set<ModuleOutputValidator<O, D>> mValidators = new HashSet<>();

    @Override
    public ModuleData<O> call(D d, ModuleData<I> input) {
        final Logger logger = d.getUpper().getLogger();
        // An error in the input is rethrown, so no later step processes it.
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


    /**
     * Resolves this module's dependencies, processes the input, then runs every validator. The
     * first result other than PASS fails with ModuleOutputNotValidated, naming that validator's
     * class.
     */
    public g<ModuleData<I>, e_2<ModuleData<O>>> with(final f<DependenciesProvider> dependencies) {
        return new g<ModuleData<I>, e_2<ModuleData<O>>>() {
            @Override
            public e_2<ModuleData<O>> call(final ModuleData<I> input) {
                return j.a(mapDependencies(dependencies))
                        .a(rx.a.b.a_2.a())
                        .c(new g<f<D>, D>() {
                            @Override
                            public D call(f<D> dFn) {
                                return dFn.call();
                            }
                        })
                        .a(rx.g.a_2.c())
                        .c(new g<D, ModuleData<O>>() {
                            @Override
                            public ModuleData<O> call(D d) {
                                final ModuleData<O> outputData = Module.this.call(d, input);
                                for (ModuleOutputValidator<O, D> v : mValidators) {
                                    final ValidationResult validationResult =
                                            v.validateOutput(outputData.payload, d);
                                    if (validationResult != ValidationResult.PASS)
                                        throw rx.exceptions.a_2.a(new ModuleOutputNotValidated(v.getClass(), validationResult));
                                }
                                return outputData;
                            }
                        });
            }
        };
    }


    /**
     * Receives the freshly parsed config JSON, the resolved dependencies and the previous step's
     * payload.
     */
    protected abstract O process(b json, D d, I input);

    protected abstract f<D> mapDependencies(f<DependenciesProvider> dp);
}

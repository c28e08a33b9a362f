/*
 * Supplies a coroutine scope whose context joins a replaceable supervisor job with a fixed
 * dispatcher, so children launched in it fail independently yet are cancelled together.
 */
package com.dradario.guitartuner.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * The scope context is the current job plus the dispatcher; createJob must run before getCoroutineContext or
 * cancel, or both throw.
 */
public class JobScope implements CoroutineScope {

    private final CoroutineDispatcher dispatcher;
    private Job job;

    public JobScope(CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.dispatcher = dispatcher;
    }

    public void cancel() {
        Job currentJob = this.job;
        if (currentJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        } else {
            currentJob.cancel((CancellationException) null);
        }
    }

    /**
     * Each call stores a fresh parentless SupervisorJob without cancelling the previous one, so a
     * cancel-then-createJob cycle makes the scope usable again.
     */
    public void createJob() {
        this.job = SupervisorKt.SupervisorJob(null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        Job currentJob = this.job;
        if (currentJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        } else {
            // Built on every call, so coroutines launched after createJob attach to the newest
            // job.
            return currentJob.plus(this.dispatcher);
        }
    }
}

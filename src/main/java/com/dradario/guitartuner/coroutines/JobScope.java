package com.dradario.guitartuner.coroutines;

import kotlin.h0.d.r;

import kotlinx.coroutines.b0;
import kotlinx.coroutines.g0;
import kotlinx.coroutines.i2;
import kotlinx.coroutines.o1;

/**
 * The scope context is the current job plus the dispatcher; createJob must run before u0 or
 * cancel, or both throw.
 */
public class JobScope implements g0 {

    private final b0 dispatcher;
    private o1 job;

    public JobScope(b0 dispatcher) {
        r.f(dispatcher, "dispatcher");
        this.dispatcher = dispatcher;
    }

    public void cancel() {
        o1 currentJob = this.job;
        if (currentJob == null) {
            r.r("job");
            throw null;
        } else {
            o1.a.a(currentJob, null, 1, null);
        }
    }

    /**
     * Replaces the job without cancelling the old one, so call cancel first if the old job is
     * still in use.
     */
    public void createJob() {
        this.job = i2.b(null, 1, null);
    }

    @Override
    public kotlin.e0.g_2 u0() {
        o1 currentJob = this.job;
        if (currentJob == null) {
            r.r("job");
            throw null;
        } else {
            return currentJob.plus(this.dispatcher);
        }
    }
}

/*
 * Base presenter that holds at most one view and acts as a coroutine scope whose lifetime matches
 * one attachment. Each attachView creates a new SupervisorJob, so a failed child coroutine does
 * not cancel its siblings. detachView cancels that job and drops the view. getCoroutineContext
 * adds the view's dispatcher while a view is attached and passes null once none is.
 */
package com.dradario.guitartuner.mvp;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import com.dradario.guitartuner.coroutines.CoroutineExtensionsKt;

public abstract class BasePresenter<V extends View2> implements Presenter<V> {
    // onViewAttached is only called until the first detach.
    private boolean firstAttach = true;
    protected Job job;
    private V view;

    @Override
    public void attachView(V view) {
        this.job = SupervisorKt.SupervisorJob(null);
        this.view = view;
        if (this.firstAttach) {
            this.onViewAttached();
        }

    }

    protected final V getView() {
        return this.view;
    }

    @Override
    public void detachView() {
        Job job = this.job;
        // Requires an earlier attachView; before that the job field is null and this call throws.
        job.cancel((CancellationException)null);
        this.view = null;
        this.firstAttach = false;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        Job job = this.job;
        V view = this.view;
        CoroutineDispatcher dispatcher = view != null ? view.getCoroutineDispatcher() : null;
        return CoroutineExtensionsKt.plusIfNotNull(job, dispatcher);
    }

    protected void onViewAttached() {
    }

    @Override
    public void onBackPressed() {
    }
}

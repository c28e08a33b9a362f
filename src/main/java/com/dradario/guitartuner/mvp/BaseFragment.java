/*
 * Base fragment for the MVP screens that pairs each fragment with an injected presenter and acts
 * as a coroutine scope bound to its view. Dependencies are injected in onCreate before the
 * superclass runs. A fresh job is created in onCreateView before the layout from getLayoutId is
 * inflated, and it is cancelled in onDestroyView, so coroutines launched in this scope live only
 * while the view exists. Back presses go to the presenter.
 */
package com.dradario.guitartuner.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import javax.inject.Inject;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.dradario.guitartuner.coroutines.ActivityExtensionsKt;
import com.dradario.guitartuner.coroutines.JobScope;

public abstract class BaseFragment<VB extends ViewBinding, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> extends Fragment implements View2, BackPressListener, CoroutineScope {
    /**
     * Holds the job for the current view; getCoroutineContext returns its context, built on the
     * dispatcher chosen at construction.
     */
    private final JobScope contextHolder;
    private final CoroutineDispatcher coroutineDispatcher;
    @Inject
    protected Presenter presenter;

    public BaseFragment() {
        // Mask 1 makes the defaults constructor ignore the null and use
        // Dispatchers.Main.immediate.
        this(null, 1, null);
    }

    public BaseFragment(CoroutineDispatcher coroutineDispatcher) {
        super();
        this.contextHolder = new JobScope(coroutineDispatcher);
        this.coroutineDispatcher = coroutineDispatcher;
    }

    @Override
    public CoroutineDispatcher getCoroutineDispatcher() {
        return this.coroutineDispatcher;
    }

    @Override
    public void hideKeyboard() {
        FragmentActivity activity = this.requireActivity();
        ActivityExtensionsKt.hideKeyboard(activity);
    }

    @Override
    public void onBackPressed() {
        // The presenter is null until injectDependencies has filled it, so back presses must not
        // arrive before onCreate.
        this.getPresenter().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so the presenter exists before super.onCreate and every later
        // lifecycle step.
        this.injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new job for each view: once onDestroyView has cancelled the previous one, a recreated
        // view starts with a live scope.
        this.startCoroutines();
        View view = inflater.inflate(this.getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.cancelCoroutines();
    }

    /**
     * Must set the presenter field, for example through
     * BaseFragmentMembersInjector.injectPresenter.
     */
    protected abstract void injectDependencies();

    // Default-argument constructor: bit 0 of the mask selects the main immediate dispatcher.
    public BaseFragment(CoroutineDispatcher coroutineDispatcher, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? Dispatchers.getMain().getImmediate() : coroutineDispatcher);
    }

    public abstract int getLayoutId();

    protected Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.contextHolder.getCoroutineContext();
    }

    public void cancelCoroutines() {
        this.contextHolder.cancel();
    }

    public void startCoroutines() {
        this.contextHolder.createJob();
    }
}

package com.dradario.guitartuner.mvp;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

public final class BaseFragmentMembersInjector<VB extends ViewBinding, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> implements MembersInjector<BaseFragment<VB, V, Presenter>> {
    /**
     * Assigns the field directly, so it must run before anything calls getPresenter.
     */
    public static <VB extends ViewBinding, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> void injectPresenter(BaseFragment<VB, V, Presenter> instance, Presenter presenter) {
        instance.presenter = presenter;
    }
}

package com.dradario.guitartuner.mvp;

import dagger.MembersInjector;

public final class BaseFragmentMembersInjector<VB extends f.v.a, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> implements MembersInjector<BaseFragment<VB, V, Presenter>> {
    /**
     * Assigns the field directly, so it must run before anything calls getPresenter.
     */
    public static <VB extends f.v.a, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> void injectPresenter(BaseFragment<VB, V, Presenter> instance, Presenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Dagger members injector that fills a BaseFragment's presenter field from a provider. Each
 * injectMembers call takes one presenter from the provider and hands it to the static
 * injectPresenter. That method writes the protected field directly, which works because both
 * classes share a package.
 */
package com.dradario.guitartuner.mvp;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector<VB extends ViewBinding, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> implements MembersInjector<BaseFragment<VB, V, Presenter>> {
    private final Provider<Presenter> presenterProvider;

    public BaseFragmentMembersInjector(Provider<Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseFragment<VB, V, Presenter> instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static <VB extends ViewBinding, V extends View2, Presenter extends com.dradario.guitartuner.mvp.Presenter<? super V>> void injectPresenter(BaseFragment<VB, V, Presenter> instance, Presenter presenter) {
        instance.presenter = presenter;
    }
}

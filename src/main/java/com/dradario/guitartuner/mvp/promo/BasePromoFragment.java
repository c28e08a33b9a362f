/*
 * Base promo fragment on the main immediate dispatcher that runs initViews and then setupListeners
 * once the view exists.
 */
package com.dradario.guitartuner.mvp.promo;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.dradario.guitartuner.mvp.BaseFragment;

public abstract class BasePromoFragment<VB extends ViewBinding, View extends PromoView, Presenter extends PromoPresenter<? super View>> extends BaseFragment<VB, View, Presenter> implements PromoView {
    public BasePromoFragment() {
        super(null, 1, null);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
        // Listeners are set after initViews, so they attach to views that are already initialized.
        this.setupListeners();
    }

    protected abstract void setupListeners();

    protected abstract void initViews();
}

package com.dradario.guitartuner.specialoffer;

import com.dradario.guitartuner.mvp.promo.PromoPresenter;

/**
 * The Object type argument matches the PromoPresenterImpl<Object> base of SpecialOfferPresenter.
 */
public interface SpecialOfferView extends PromoPresenter<Object> {
}

/*
 * Types the special-offer screen as a PromoPresenter over PromoView, adding no members.
 */
package com.dradario.guitartuner.specialoffer;

import com.dradario.guitartuner.mvp.promo.PromoPresenter;
import com.dradario.guitartuner.mvp.promo.PromoView;

public interface SpecialOfferView extends PromoPresenter<PromoView> {
}

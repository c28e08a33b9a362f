package com.dradario.guitartuner.specialoffer;

import com.dradario.guitartuner.mvp.promo.SubscriptionDetailsModel;

/**
 * SpecialOffer model.
 */
public interface SpecialOfferModel extends SubscriptionDetailsModel {
}

package com.dradario.guitartuner.purchase2;

import com.dradario.guitartuner.mvp.promo.SubscriptionDetailsModel;

/**
 * Purchase model.
 */
public interface PurchaseModel extends SubscriptionDetailsModel {
}

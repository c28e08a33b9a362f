/*
 * Types the purchase screen as a PromoPresenter over PromoView, adding no members.
 */
package com.dradario.guitartuner.purchase2;

import com.dradario.guitartuner.mvp.promo.PromoPresenter;
import com.dradario.guitartuner.mvp.promo.PromoView;

public interface PurchaseView extends PromoPresenter<PromoView> {
}

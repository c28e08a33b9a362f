/*
 * Declares two purchase-screen bindings. The first is a SubscriptionModel built from a
 * FeatureSource and exposed as PurchaseModel. The second is a PurchasePresenter, exposed as
 * PurchaseView, that combines that model with purchase, analytics, navigation, promo and readiness
 * collaborators. The second method depends on the first through its PurchaseModel parameter.
 */
package com.dradario.guitartuner.di;

import app.core.analytics.purchase.PurchaseAnalyst;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.purchase2.PurchaseModel;
import com.dradario.guitartuner.purchase2.PurchasePresenter;
import com.dradario.guitartuner.purchase2.PurchaseView;
import com.dradario.guitartuner.purchase2.SubscriptionModel;

import dagger.Module;
import dagger.Provides;

@Module
public final class PurchaseModule {

  @Provides
  public final PurchaseModel provideFeaturePurchaseModel(FeatureSource featureSource) {
    return new SubscriptionModel(featureSource);
  }

  /**
   * The parameters come in a different order from the PurchasePresenter constructor: model and
   * purchaseResolver swap places, and so do screenNavigator and purchaseAnalyst. Keep this mapping
   * when adding parameters.
   */
  @Provides
  public final PurchaseView providePurchaseScreenModel(PurchaseResolver purchaseResolver, PurchaseModel model, ScreenRouter screenNavigator,
                                PurchaseAnalyst purchaseAnalyst, PromoFinisher promoClosedHandler, ReadinessGate networkInfoResolver) {
    return new PurchasePresenter(model, purchaseResolver, purchaseAnalyst, screenNavigator, promoClosedHandler, networkInfoResolver);
  }
}

/*
 * Supplies the PurchaseModel by handing the FeatureSource to
 * PurchaseModule.provideFeaturePurchaseModel, which constructs a SubscriptionModel. PurchaseModel
 * is the parameter type PurchaseModule.providePurchaseScreenModel needs to build a
 * PurchasePresenter. Each get() yields a new SubscriptionModel because neither this factory nor
 * the module keeps one.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.purchase2.PurchaseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseModelFactory implements Factory<PurchaseModel> {
  private final PurchaseModule purchaseModule;

  private final Provider<FeatureSource> featureSource;

  public PurchaseModelFactory(PurchaseModule purchaseModule,
      Provider<FeatureSource> featureSource) {
    this.purchaseModule = purchaseModule;
    this.featureSource = featureSource;
  }

  @Override
  public PurchaseModel get() {
    return providePurchaseModel(purchaseModule, featureSource.get());
  }

  public static PurchaseModelFactory create(PurchaseModule purchaseModule,
      Provider<FeatureSource> featureSource) {
    return new PurchaseModelFactory(purchaseModule, featureSource);
  }

  /**
   * checkNotNull passes whenever the module returns, since the module returns a newly constructed
   * object.
   */
  public static PurchaseModel providePurchaseModel(PurchaseModule instance,
      FeatureSource featureSource) {
    return Preconditions.checkNotNull(instance.provideFeaturePurchaseModel(featureSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

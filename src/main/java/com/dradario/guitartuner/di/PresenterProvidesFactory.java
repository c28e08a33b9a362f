/*
 * Supplies a SpecialOfferView by resolving six inputs: a PurchaseResolver, a SpecialOfferModel, a
 * ScreenRouter, a PurchaseAnalyst, a PromoFinisher and a ReadinessGate. It passes them with the
 * PromoModule to providePromoPresenter. create() and the constructor map arguments to fields
 * purely by position, so check the wiring by each field's Provider type, not by its name. Each
 * get() resolves all six again and calls the module again, and the static proxy throws instead of
 * returning null.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.specialoffer.SpecialOfferModel;
import com.dradario.guitartuner.specialoffer.SpecialOfferView;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.PurchaseResolver;

import app.core.analytics.purchase.PurchaseAnalyst;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterProvidesFactory implements Factory<SpecialOfferView> {
    private final PromoModule module;
    /**
     * Its Provider type, PurchaseResolver, decides its role: it supplies the first value passed to
     * providePromoPresenter.
     */
    private final Provider<PurchaseResolver> storageProvider;
    /**
     * Holds the SpecialOfferModel source, passed second as the model argument.
     */
    private final Provider<SpecialOfferModel> presenterProvider;
    private final Provider<ScreenRouter> navigatorProvider;
    private final Provider<PurchaseAnalyst> analyticsProvider;
    private final Provider<PromoFinisher> featureProvider;
    /**
     * Holds the ReadinessGate source, resolved last and passed as the readiness argument.
     */
    private final Provider<ReadinessGate> settingsProvider;

    public PresenterProvidesFactory(PromoModule module,
                                    Provider<PurchaseResolver> provider,
                                    Provider<SpecialOfferModel> provider2,
                                    Provider<ScreenRouter> provider3,
                                    Provider<PurchaseAnalyst> provider4,
                                    Provider<PromoFinisher> provider5,
                                    Provider<ReadinessGate> provider6) {

        this.module = module;
        this.storageProvider = provider;
        this.presenterProvider = provider2;
        this.navigatorProvider = provider3;
        this.analyticsProvider = provider4;
        this.featureProvider = provider5;
        this.settingsProvider = provider6;
    }

    public static PresenterProvidesFactory create(PromoModule module,
                                                  Provider<PurchaseResolver> provider,
                                                  Provider<SpecialOfferModel> provider2,
                                                  Provider<ScreenRouter> provider3,
                                                  Provider<PurchaseAnalyst> provider4,
                                                  Provider<PromoFinisher> provider5,
                                                  Provider<ReadinessGate> provider6) {
        return new PresenterProvidesFactory(module, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SpecialOfferView proxyProvidePresenter(PromoModule module,
                                                         PurchaseResolver purchaseResolver,
                                                         SpecialOfferModel model,
                                                         ScreenRouter navigator,
                                                         PurchaseAnalyst analytics,
                                                         PromoFinisher promoFinisher,
                                                         ReadinessGate readiness) {
        // Arguments go in the module method's declared order. The local variable holds the
        // SpecialOfferView the module returns, whatever its name suggests.
        SpecialOfferView playbackController = module.providePromoPresenter(
                purchaseResolver, model, navigator, analytics, promoFinisher, readiness
        );
        // A null from providePromoPresenter throws a NullPointerException with this message, so
        // get() never returns null.
        Preconditions.checkNotNull(playbackController, "Cannot return null from a non-@Nullable @Provides method");
        return playbackController;
    }


    @Override
    public SpecialOfferView get() {
        // All six providers are called on every get(), left to right, before the module runs; no
        // value is kept between calls.
        return proxyProvidePresenter(
                module,
                this.storageProvider.get(),
                this.presenterProvider.get(),
                this.navigatorProvider.get(),
                this.analyticsProvider.get(),
                this.featureProvider.get(),
                this.settingsProvider.get()
        );
    }
}

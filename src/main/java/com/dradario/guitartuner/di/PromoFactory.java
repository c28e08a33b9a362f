/*
 * Supplies a ConfigHelper by gathering eight inputs: a FragmentActivity, a String, a Channel of
 * in-app product lists, a ReceiveChannel of ConfigEvent, a PremiumChecker, an
 * AnalyticsEventTracker, a CrossPromoManager and an AnalyticsEventAdapter. It passes them with the
 * StModule to provideConfigHelper. The constructor and create() store providers by position only,
 * and get() resolves them again on every call, in that same order. The static proxy holds the only
 * null check, shared by get() and direct callers.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.feature.AnalyticsEventTracker;
import com.dradario.guitartuner.config.event.ConfigEvent;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.promo.crosspromo.CrossPromoManager;

import java.util.List;

import com.dradario.guitartuner.feature.AnalyticsEventAdapter;
import com.dradario.guitartuner.platform.PremiumChecker;
import com.dradario.custoppromos.helper.ConfigHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;

import javax.inject.Provider;

public final class PromoFactory implements Factory<ConfigHelper> {
    private final StModule module;
    private final Provider<FragmentActivity> activityProvider;
    /**
     * The only String input. It is passed second, as stringValue, and nothing in this factory
     * checks it for null or emptiness.
     */
    private final Provider<String> stringProvider;
    /**
     * Channel is the two-way channel type, so whoever gets it from this provider can both send and
     * receive product lists. PurchaseFlowFactory yields this same Channel<List<InappProduct>>
     * type.
     */
    private final Provider<Channel<List<InappProduct>>> inAppProductsProvider;
    /**
     * Only the receiving side of the ConfigEvent channel is handed over, so through this reference
     * the ConfigHelper can read events but not send them.
     */
    private final Provider<ReceiveChannel<ConfigEvent>> purchaseStateProvider;
    private final Provider<PremiumChecker> billingProvider;
    private final Provider<AnalyticsEventTracker> configProvider;
    private final Provider<CrossPromoManager> crossPromoProvider;
    private final Provider<AnalyticsEventAdapter> adsProvider;

    public PromoFactory(StModule module,
                        Provider<FragmentActivity> activityProvider,
                        Provider<String> provider2,
                        Provider<Channel<List<InappProduct>>> provider3,
                        Provider<ReceiveChannel<ConfigEvent>> provider4,
                        Provider<PremiumChecker> provider5,
                        Provider<AnalyticsEventTracker> provider6,
                        Provider<CrossPromoManager> provider7,
                        Provider<AnalyticsEventAdapter> provider8) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.stringProvider = provider2;
        this.inAppProductsProvider = provider3;
        this.purchaseStateProvider = provider4;
        this.billingProvider = provider5;
        this.configProvider = provider6;
        this.crossPromoProvider = provider7;
        this.adsProvider = provider8;
    }

    public static PromoFactory create(StModule module,
                                      Provider<FragmentActivity> activityProvider,
                                      Provider<String> provider2,
                                      Provider<Channel<List<InappProduct>>> provider3,
                                      Provider<ReceiveChannel<ConfigEvent>> provider4,
                                      Provider<PremiumChecker> provider5,
                                      Provider<AnalyticsEventTracker> provider6,
                                      Provider<CrossPromoManager> provider7,
                                      Provider<AnalyticsEventAdapter> provider8) {
        return new PromoFactory(module, activityProvider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static ConfigHelper proxyProvidePromo(StModule module, FragmentActivity activity,
                                          String stringValue,
                                          Channel<List<InappProduct>> inAppProducts,
                                          ReceiveChannel<ConfigEvent> purchaseState,
                                          PremiumChecker billing,
                                          AnalyticsEventTracker config,
                                          CrossPromoManager crossPromo,
                                          AnalyticsEventAdapter ads) {

        ConfigHelper promo = module.provideConfigHelper(activity, stringValue, inAppProducts, purchaseState, billing, config, crossPromo, ads);
        // Only the module's result is null-checked. None of the eight inputs is checked, so a null
        // from a provider goes straight into provideConfigHelper.
        Preconditions.checkNotNull(promo, "Cannot return null from a non-@Nullable @Provides method");
        return promo;
    }


    @Override
    public ConfigHelper get() {
        // Providers are queried left to right, the activity first and the AnalyticsEventAdapter
        // last; an exception from any of them stops get() before the module is called.
        return proxyProvidePromo(
                this.module,
                this.activityProvider.get(),
                this.stringProvider.get(),
                this.inAppProductsProvider.get(),
                this.purchaseStateProvider.get(),
                this.billingProvider.get(),
                this.configProvider.get(),
                this.crossPromoProvider.get(),
                this.adsProvider.get()
        );
    }
}

/*
 * Supplies a PromoScreenPresenter. get() resolves five inputs: the
 * Deferred<ConfigInitializedEvent>, a ScreenRouter, a PlaybackController, AppPreferences and
 * PromoActions. The static proxy hands them to FeatureModule2.provideFeaturePresenter, which wraps
 * them in a new SplashPresenter. Construction stores only the providers, so the Deferred and the
 * PromoActions are fetched at get() time, not when the factory is created. The proxy's null check
 * applies on every path, whether through get() or a direct call.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.config.event.ConfigInitializedEvent;
import com.dradario.guitartuner.platform.PlaybackController;
import com.dradario.guitartuner.promo.PromoActions;
import com.dradario.guitartuner.promo.PromoScreenPresenter;
import com.dradario.guitartuner.navigation.ScreenRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.Deferred;

import javax.inject.Provider;

public final class FeaturePresenterFactory implements Factory<PromoScreenPresenter> {
    private final FeatureModule2 module;
    private final Provider<Deferred<ConfigInitializedEvent>> configProvider;
    private final Provider<ScreenRouter> navigatorProvider;
    /**
     * Holds the PlaybackController source; it reaches the module third, as the consentResolver
     * parameter.
     */
    private final Provider<PlaybackController> consentProvider;
    private final Provider<AppPreferences> preferencesProvider;
    /**
     * Resolved last on each get(). If it is backed by FeatureModelFactory, each call to get() also
     * builds a new SplashModel.
     */
    private final Provider<PromoActions> modelProvider;

    public FeaturePresenterFactory(FeatureModule2 module,
                                   Provider<Deferred<ConfigInitializedEvent>> provider,
                                   Provider<ScreenRouter> provider2,
                                   Provider<PlaybackController> provider3,
                                   Provider<AppPreferences> provider4,
                                   Provider<PromoActions> provider5) {

        this.module = module;
        this.configProvider = provider;
        this.navigatorProvider = provider2;
        this.consentProvider = provider3;
        this.preferencesProvider = provider4;
        this.modelProvider = provider5;
    }

    public static FeaturePresenterFactory create(FeatureModule2 featureModule2,
                                                 Provider<Deferred<ConfigInitializedEvent>> provider,
                                                 Provider<ScreenRouter> provider2,
                                                 Provider<PlaybackController> provider3,
                                                 Provider<AppPreferences> provider4,
                                                 Provider<PromoActions> provider5) {
        return new FeaturePresenterFactory(featureModule2, provider, provider2, provider3, provider4, provider5);
    }

    public static PromoScreenPresenter proxyProvideFeaturePresenter(FeatureModule2 featureModule2,
                                                              Deferred<ConfigInitializedEvent> configInitializedDeferred,
                                                              ScreenRouter screenNavigator,
                                                              PlaybackController consentResolver,
                                                              AppPreferences preferences,
                                                              PromoActions model) {
        PromoScreenPresenter presenter = featureModule2.provideFeaturePresenter(
                configInitializedDeferred,
                screenNavigator,
                consentResolver,
                preferences,
                model);
        // provideFeaturePresenter as shown always returns a new SplashPresenter, so this throws
        // only if that method is changed to return null.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public PromoScreenPresenter get() {
        // The providers are queried left to right, so the Deferred is obtained before the
        // PromoActions; if an earlier provider fails, the later ones are not asked.
        return proxyProvideFeaturePresenter(this.module,
                this.configProvider.get(),
                this.navigatorProvider.get(),
                this.consentProvider.get(),
                this.preferencesProvider.get(),
                this.modelProvider.get()
        );
    }
}

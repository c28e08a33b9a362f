/*
 * Tells the graph how to build activity-level objects: the lifecycle manager with its handlers,
 * the audio chain, the promo interceptor with its handlers, the screen router, the store resolver,
 * the microphone permission resolver and a product-list channel. Providers feed one another
 * through the graph: provideAudioSession uses the results of provideAudio and provideAudioConfig,
 * provideAudioConfig uses providePermissionResolver's result, and providePromoManager uses the
 * list from providePromoHandlers. Bindings that take a FragmentActivity can only be satisfied
 * where one is bound, as ActivitySubcomponent's builder does. No method here is scoped, so each
 * request builds new objects.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.audio.AudioComponents;
import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioConfigResolver;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.TonePlayer;
import com.dradario.guitartuner.audio.TonePlayerController;
import com.dradario.guitartuner.consent.AndroidConsentResolver;
import com.dradario.guitartuner.consent.AndroidConsentListener;
import com.dradario.guitartuner.feature.SpecialOfferPromoHandler;
import com.dradario.guitartuner.feature.SubscriptionPromoHandler;
import com.dradario.guitartuner.lifecycle.LifecycleManager;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.platform.ExitDialogPresenter;
import com.dradario.guitartuner.platform.MicPermissionController;
import com.dradario.guitartuner.navigation.ScreenNavigator;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.KeyParts;
import com.dradario.guitartuner.purchase.GooglePurchaseResolver;

import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;
import com.dradario.inapplibrary.GooglePlayStoreResolver;
import com.dradario.inapplibrary.StoreResolver;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

@Module
public final class MainModule {
    /**
     * Adding a handler means adding a parameter here and a matching provider to
     * ExitResolverFactory, whose arguments follow this signature.
     */
    @Provides
    public final LifecycleManager provideResolverRegistry(
            ExitDialogPresenter androidExitDialogResolver,
            AndroidConsentListener androidConsentListener,
            AndroidConsentResolver androidConsentResolver,
            GooglePurchaseResolver androidPurchaseResolver
    ) {
        LifecycleManager lifecycleManager = new LifecycleManager();

        // Each handler is added once, in a fixed order: exit dialog, consent listener, consent
        // resolver, purchase resolver.
        lifecycleManager.addHandler(androidExitDialogResolver);
        lifecycleManager.addHandler(androidConsentListener);
        lifecycleManager.addHandler(androidConsentResolver);
        lifecycleManager.addHandler(androidPurchaseResolver);

        return lifecycleManager;
    }

    @Provides
    public final AudioFactory provideAudio() {
        // This is the AudioFactory that provideAudioSession receives; a new AudioComponents is
        // made on each request because the binding is unscoped.
        return new AudioComponents();
    }

    @Provides
    public final AudioConfigProvider provideAudioConfig(PermissionResolver permissionResolver) {
        // The audio config depends on the permission resolver, which needs the activity, so this
        // binding, and the TonePlayer built from it, exists only where a FragmentActivity is
        // bound.
        return new AudioConfigResolver(permissionResolver);
    }

    @Provides
    public final TonePlayer provideAudioSession(AudioFactory audio, AudioConfigProvider audioConfigResolver) {
        return new TonePlayerController(audio, audioConfigResolver);
    }

    @Provides
    public final List<CustomActionBehaviour> providePromoHandlers(
            SpecialOfferPromoHandler specialOfferPromoHandler,
            SubscriptionPromoHandler purchasePromoHandler
    ) {
        // Arrays.asList returns a fixed-size list backed by this two-element array, with the
        // special-offer handler first and the subscription handler second. The list rejects add
        // and remove, so a new handler goes into the array.
        return Arrays.asList(new CustomActionBehaviour[]{
                specialOfferPromoHandler,
                purchasePromoHandler
        });
    }

    @Provides
    public final CustomPromoProxyInterceptor providePromoManager(List<CustomActionBehaviour> customPromoHandlers) {
        CustomPromoProxyInterceptor promoManager = new CustomPromoProxyInterceptor();

        // Behaviours are added in list order, so the special-offer handler is registered before
        // the subscription handler; an empty list would produce an interceptor with no behaviours.
        for (CustomActionBehaviour promoHandler : customPromoHandlers) {
            promoManager.addBehaviour(promoHandler);
        }

        return promoManager;
    }

    @Provides
    public final ScreenRouter provideScreenNavigator(FragmentActivity fragmentActivity) {
        return new ScreenNavigator(fragmentActivity);
    }

    @Provides
    public final StoreResolver provideAdsConfig(FragmentActivity activity) {
        // Only the Application, not the activity, is passed to the store resolver's constructor.
        Application application = activity.getApplication();
        String adsKey = KeyParts.get();

        return new GooglePlayStoreResolver(application, adsKey, false);
    }

    @Provides
    public final PermissionResolver providePermissionResolver(FragmentActivity activity, AppPreferences preferences) {
        return new MicPermissionController(activity, preferences);
    }

    @Provides
    public final kotlinx.coroutines.channels.Channel<List<com.dradario.inapplibrary.InappProduct>> provideEventFlow() {
        // CONFLATED keeps only the latest unread product list: a new send replaces it instead of
        // waiting. With that capacity the library accepts only SUSPEND as the overflow argument
        // and throws for any other value. The null argument means no handler for undelivered
        // elements. Because the binding is unscoped, each injection point gets its own channel.
        return kotlinx.coroutines.channels.ChannelKt.Channel(
                kotlinx.coroutines.channels.Channel.CONFLATED,
                kotlinx.coroutines.channels.BufferOverflow.SUSPEND,
                null
        );
    }
}

/*
 * Supplies the LifecycleManager binding, which MainModule.provideResolverRegistry assembles from
 * four handlers: the exit dialog presenter, the consent listener, the consent resolver and the
 * purchase resolver. The constructor and create only store the module and the four providers.
 * get() resolves the providers and hands their values to the static provideResolverRegistry, which
 * delegates to the module and throws if it gets null back. Each get() yields a new manager.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.consent.AndroidConsentResolver;
import com.dradario.guitartuner.consent.AndroidConsentListener;
import com.dradario.guitartuner.lifecycle.LifecycleManager;
import com.dradario.guitartuner.platform.ExitDialogPresenter;
import com.dradario.guitartuner.purchase.GooglePurchaseResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExitResolverFactory implements Factory<LifecycleManager> {
    private final MainModule module;

    private final Provider<ExitDialogPresenter> exitDialogResolver;

    private final Provider<AndroidConsentListener> consentListener;

    private final Provider<AndroidConsentResolver> consentResolver;

    private final Provider<GooglePurchaseResolver> purchaseResolver;

    /**
     * The parameter order follows MainModule.provideResolverRegistry, so a handler added to that
     * method also needs a provider here, in the same position.
     */
    public ExitResolverFactory(MainModule module,
            Provider<ExitDialogPresenter> exitDialogResolver,
            Provider<AndroidConsentListener> consentListener,
            Provider<AndroidConsentResolver> consentResolver,
            Provider<GooglePurchaseResolver> purchaseResolver) {
        this.module = module;
        this.exitDialogResolver = exitDialogResolver;
        this.consentListener = consentListener;
        this.consentResolver = consentResolver;
        this.purchaseResolver = purchaseResolver;
    }

    @Override
    public LifecycleManager get() {
        // Arguments are evaluated left to right, so a provider that throws stops the build before
        // any provider after it runs. The values arrive in the order MainModule registers them as
        // handlers.
        return ExitResolverFactory.provideResolverRegistry(module, exitDialogResolver.get(), consentListener.get(), consentResolver.get(), purchaseResolver.get());
    }

    public static ExitResolverFactory create(MainModule module,
            Provider<ExitDialogPresenter> exitDialogResolver,
            Provider<AndroidConsentListener> consentListener,
            Provider<AndroidConsentResolver> consentResolver,
            Provider<GooglePurchaseResolver> purchaseResolver) {
        return new ExitResolverFactory(module, exitDialogResolver, consentListener, consentResolver, purchaseResolver);
    }

    public static LifecycleManager provideResolverRegistry(MainModule instance,
                                                           ExitDialogPresenter androidExitDialogResolver,
                                                           AndroidConsentListener androidConsentListener,
                                                           AndroidConsentResolver androidConsentResolver,
                                                           GooglePurchaseResolver androidPurchaseResolver) {
        // The module method is not marked @Nullable, so a null manager becomes a
        // NullPointerException with this message at build time. MainModule's version always
        // returns a new LifecycleManager.
        return Preconditions.checkNotNull(instance.provideResolverRegistry(androidExitDialogResolver, androidConsentListener, androidConsentResolver, androidPurchaseResolver), "Cannot return null from a non-@Nullable @Provides method");
    }
}

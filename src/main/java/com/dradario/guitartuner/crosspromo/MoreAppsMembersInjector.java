/*
 * Fills the four dependency fields of a CrossPromoFragment from providers. The constructor keeps
 * one provider per dependency, and injectMembers asks each provider for a value and passes it to a
 * static setter that writes straight into the fragment field. The order is sound player, actions,
 * analyst, then promo manager. Each static setter can also be called alone to set one field.
 */
package com.dradario.guitartuner.crosspromo;

import app.analytics.Analyst;
import app.moreapps.player.MoreAppsPlayer;

import com.dradario.promo.crosspromo.CrossPromoManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreAppsMembersInjector implements MembersInjector<CrossPromoFragment> {
    /**
     * These are kept as providers rather than values, so nothing is obtained until injectMembers
     * runs.
     */
    private final Provider<MoreAppsPlayer> soundPlayerProvider;
    private final Provider<MoreAppsActions> actionsProvider;
    private final Provider<Analyst> analystProvider;
    private final Provider<CrossPromoManager> promoManagerProvider;

    public MoreAppsMembersInjector(Provider<MoreAppsPlayer> soundPlayerProvider,
                                   Provider<MoreAppsActions> actionsProvider,
                                   Provider<Analyst> analystProvider,
                                   Provider<CrossPromoManager> promoManagerProvider) {
        this.soundPlayerProvider = soundPlayerProvider;
        this.actionsProvider = actionsProvider;
        this.analystProvider = analystProvider;
        this.promoManagerProvider = promoManagerProvider;
    }

    @Override
    public void injectMembers(CrossPromoFragment instance) {
        // Every injectMembers call asks each provider again, so whether fragments share instances
        // depends on the providers.
        injectSoundPlayer(instance, this.soundPlayerProvider.get());
        injectActions(instance, this.actionsProvider.get());
        injectAnalyst(instance, this.analystProvider.get());
        injectPromoManager(instance, this.promoManagerProvider.get());
    }

    public static void injectSoundPlayer(CrossPromoFragment instance, MoreAppsPlayer soundPlayer) {
        instance.musicPlayer = soundPlayer;
    }

    public static void injectActions(CrossPromoFragment instance, MoreAppsActions actions) {
        // The actions are stored in the fragment's presener field.
        instance.presener = actions;
    }

    public static void injectAnalyst(CrossPromoFragment instance, Analyst analyst) {
        instance.tunerAnalyst = analyst;
    }

    public static void injectPromoManager(CrossPromoFragment instance, CrossPromoManager promoManager) {
        instance.tunerCrossPromo = promoManager;
    }
}

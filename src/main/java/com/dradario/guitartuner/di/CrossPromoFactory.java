/*
 * Produces a CrossPromoManager from StModule.provideCrossPromo, using the FragmentActivity
 * obtained from its Provider at the moment get() runs. The factory keeps only the module and the
 * provider, so each get() asks the module again.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;
import com.dradario.promo.crosspromo.CrossPromoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrossPromoFactory implements Factory<CrossPromoManager> {
    private final StModule module;

    private final Provider<FragmentActivity> activity;

    public CrossPromoFactory(StModule module, Provider<FragmentActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public CrossPromoManager get() {
        return provideCrossPromo(module, activity.get());
    }

    public static CrossPromoFactory create(StModule module, Provider<FragmentActivity> activity) {
        return new CrossPromoFactory(module, activity);
    }

    /**
     * Returns the module's object unchanged. If the module returns null, it throws a
     * NullPointerException with the message.
     */
    public static CrossPromoManager provideCrossPromo(StModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideCrossPromo(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

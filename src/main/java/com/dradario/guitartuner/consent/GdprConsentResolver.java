package com.dradario.guitartuner.consent;

import com.dradario.guitartuner.platform.PremiumStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resolves PremiumStatus by reading the stored GDPR consent state; it keeps no state of its
 * own.
 */
@Singleton
public final class GdprConsentResolver implements PremiumStatus {
    @Inject
    public GdprConsentResolver() {
    }

    @Override
    public boolean isPremium() {
        // Read again on every call, so callers always see the current value.
        return com.dradario.gdpr.android.controller.GDPR.INSTANCE.getConsentState().isAccepted();
    }
}

package com.dradario.guitartuner.consent;

import com.dradario.guitartuner.platform.PremiumStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resolves PremiumStatus by reading an external flag through m_2.k(); it keeps no state of its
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
        return com.dradario.gdpr.android.controller.b.m_2.k();
    }
}

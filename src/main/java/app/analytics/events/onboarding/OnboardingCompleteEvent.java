/*
 * An immutable onboarding_complete event. Its single param purchase_made is "true" or "false". For
 * example, create(true) gives {"purchase_made": "true"}.
 */
package app.analytics.events.onboarding;

import java.util.Map;

import app.analytics.events.AnalyticsEvent;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Onboarding finished, with or without a purchase.
 */
public final class OnboardingCompleteEvent implements AnalyticsEvent {
    private final boolean purchaseMade;

    private OnboardingCompleteEvent(boolean purchaseMade) {
        this.purchaseMade = purchaseMade;
    }

    /**
     * The constructor is private, so events are made only through this factory.
     */
    public static OnboardingCompleteEvent create(boolean purchaseMade) {
        return new OnboardingCompleteEvent(purchaseMade);
    }

    @Override
    public String getName() {
        return "onboarding_complete";
    }

    @Override
    public Map<String, String> getParams() {
        return MapsKt.mapOf(TuplesKt.to("purchase_made", String.valueOf(purchaseMade)));
    }
}

/*
 * The onboarding_viewed event has no params; with a private constructor, INSTANCE is the only
 * object of it.
 */
package app.analytics.events.onboarding;

import java.util.Map;

import app.analytics.events.AnalyticsEvent;
import kotlin.collections.MapsKt;

public final class OnboardingViewedEvent implements AnalyticsEvent {
    public static final OnboardingViewedEvent INSTANCE = new OnboardingViewedEvent();

    private OnboardingViewedEvent() {
    }

    @Override
    public String getName() {
        return "onboarding_viewed";
    }

    @Override
    public Map<String, String> getParams() {
        return MapsKt.emptyMap();
    }
}

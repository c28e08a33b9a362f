/*
 * Carries the selected page number as its only param. For example, new PageSelectedEvent(3) gives
 * {"page": "3"}; the number is not range-checked.
 */
package app.analytics.events.onboarding;

import java.util.Map;

import app.analytics.events.AnalyticsEvent;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * An onboarding page came into view; pages count from 1.
 */
public final class PageSelectedEvent implements AnalyticsEvent {
    private final int page;

    public PageSelectedEvent(int page) {
        this.page = page;
    }

    @Override
    public String getName() {
        return "onboarding_page_selected";
    }

    @Override
    public Map<String, String> getParams() {
        return MapsKt.mapOf(TuplesKt.to("page", String.valueOf(page)));
    }
}

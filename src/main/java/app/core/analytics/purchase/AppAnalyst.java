/*
 * Adds the purchase-screen event on top of an Analyst and passes every other call through to it
 * unchanged. The application is kept only to read the package name for that event.
 */
package app.core.analytics.purchase;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analyst;

/**
 * The app-wide analyst (ServicesModule.provideAnalytics): every call goes to the composite analyst
 * it wraps; a shown purchase screen is logged as the event "purchase_screen_shown".
 */
public final class AppAnalyst implements PurchaseAnalyst {
    private final Application application;
    private final Analyst analyst;

    public AppAnalyst(Application application, Analyst analyst) {
        this.application = application;
        this.analyst = analyst;
    }

    @Override
    public void logPurchaseScreenShown(List<String> periods, String productId) {
        Map<String, String> params = new HashMap<>();
        // The periods are comma-joined: ["month", "year"] gives "month,year", and an empty list
        // gives "".
        params.put("periods", String.join(",", periods));
        params.put("product_id", productId);
        // The package name tells apart builds that share the collector.
        params.put("package", application.getPackageName());
        analyst.logEvent("purchase_screen_shown", params);
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        // The methods from here on only delegate to the wrapped analyst.
        analyst.logEvent(event, params);
    }

    @Override
    public void logSimpleEvent(String event) {
        analyst.logSimpleEvent(event);
    }

    @Override
    public void logUntimedEvent(String event) {
        analyst.logUntimedEvent(event);
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        analyst.logTimedEventWithParams(event, params, timed);
    }

    @Override
    public void logTimedEvent(String event, boolean timed) {
        analyst.logTimedEvent(event, timed);
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        analyst.setDebugEnabled(debug);
    }

    @Override
    public void setPaused(boolean paused) {
        analyst.setPaused(paused);
    }
}

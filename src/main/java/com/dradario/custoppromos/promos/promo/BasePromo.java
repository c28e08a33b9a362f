/*
 * Holds a promo's config, decides whether the promo should fire for a set of events, and routes
 * show, click, cancel and other action events through a chain of listeners. The constructor puts a
 * PromoRenderer first in a ProxyActionListenerImpl. show() injects the activity and counter into
 * that renderer, then sends onShow down the chain; the renderer answers the resulting
 * promo_impression by calling the subclass's handleShow and incrementing the counter. An
 * interceptor can wrap the chain, and any later event that reaches the renderer's default branch
 * with a false flagValue unwraps it again.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.util.Log;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoEventHandler;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.config.BasePromoConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public abstract class BasePromo<T extends BasePromoConfig> {
    private static final String TAG = "BasePromo";
    /**
     * checkHandlers returns false when this is null; the getters below dereference it directly.
     */
    T config;
    /**
     * Head of the action chain: either the proxy built here or an interceptor wrapping it.
     * Subclasses fire events through this field, so replacing it affects every later event.
     */
    ProxyActionListener listeners = new ProxyActionListenerImpl();
    /**
     * Kept apart from listeners so show() can inject into the renderer even while an interceptor
     * is the chain head.
     */
    private PromoRenderer mHandlerImpl;

    public BasePromoConfig getPromoConfig() {
        return config;
    }

    BasePromo(T config) {
        this.config = config;

        mHandlerImpl = new PromoRenderer();
        // Being added in the constructor makes the renderer the first entry in the proxy, so it
        // runs before any listener added later through addActionListener.
        listeners.addActionListener(mHandlerImpl);
    }

    public void setActionInterceptor(PromoActionInterceptor interceptor) {
        // If an interceptor is already installed, the new one wraps that interceptor's inner
        // listener instead of the interceptor itself, so interceptors never nest. For example,
        // installing A and then B leaves B wrapping the proxy, and A is dropped from the chain.
        interceptor.setWrapped(
                listeners instanceof PromoActionInterceptor
                        ? ((PromoActionInterceptor) listeners).getWrapped()
                        : listeners
        );

        listeners = interceptor;
    }

    private void resetActionInterceptor() {
        // One unwrap is enough because setActionInterceptor never stacks interceptors.
        if (listeners instanceof PromoActionInterceptor) {
            listeners = ((PromoActionInterceptor) listeners).getWrapped();
        }
    }

    public void addActionListener(PromoActionListener listener) {
        // Goes to the current chain head, so while an interceptor is installed this calls the
        // interceptor's addActionListener.
        listeners.addActionListener(listener);
    }

    protected PromoDetails getDetails() {
        return new PromoDetails(getPromoName(), getPromoType(), config.getAnalyticsParams());
    }

    public void show(Activity activity, Counter counter) {
        // Must come before onShow: the renderer reads these references when the promo_impression
        // event reaches it.
        mHandlerImpl.inject(activity, counter);
        listeners.onShow(getPromoConfig());
    }

    /**
     * Returns false for a null config, for an empty or null handler list, or when the total click
     * limit is reached (-1 means no limit). For example, a limit of 3 with 3 recorded clicks
     * returns false before any handler is checked. Otherwise each handler is matched to events by
     * case-insensitive name.
     */
    public boolean checkHandlers(CounterFactory counterFactory, PromoEvent... events) {
        if (!isValid()) {
            return false;
        }

        PromoConstants.PromoHandlersMode promoHandlersMode = config.getPromoHandlersMode();

        List<PromoEventHandler> promoHandlers = getPromoHandlers();
        if (promoHandlers == null || promoHandlers.isEmpty()) {
            return false;
        }

        int clicksCounter = counterFactory.getClicksCounter(getPromoName()).get();
        int clickLimit = config.getTotalClickLimit();
        if (clickLimit != -1 && clicksCounter >= clickLimit) {
            Log.d(TAG, "clickCounter out of totalClickLimit");
            return false;
        }

        // Stays null when no event name matches any handler, which makes the final result false in
        // every mode.
        Boolean hasAnyAppropriatePromo = null;
        for (PromoEventHandler handler : promoHandlers) {
            for (PromoEvent event : events) {
                if (event.getName().equalsIgnoreCase(handler.mEventName)) {
                    Counter counter = event.getCounter(counterFactory);
                    // Only the latest match's result is kept; the switch below decides whether it
                    // ends the loop early.
                    hasAnyAppropriatePromo = handler.check(event.getName(), counter);

                    Log.d("Promo", "Name = " + getPromoName() + "\n" +
                        "checking that " + event.getName() + "\n" +
                        "with current counter = " + counter.get() + "\n" +
                        handler.mEventComparator.getName() + " : " + handler.mImpressionIndex);

                    switch (promoHandlersMode) {
                        case Or:
                            // In Or mode the first passing check returns true.
                            if (hasAnyAppropriatePromo) {
                                return true;
                            }
                            break;
                        case And:
                            // In And mode the first failing check returns false.
                            if (!hasAnyAppropriatePromo) {
                                return false;
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        }

        // Reaching here in And mode means every matched check passed, so the result is true. In Or
        // mode it means no check passed, so the result is false, and any other mode also gives
        // false.
        return hasAnyAppropriatePromo != null && promoHandlersMode == PromoConstants.PromoHandlersMode.And;
    }

    private boolean isValid() {
        return config != null;
    }

    public String getPromoName() {
        return config.getPromoName();
    }

    public List<PromoEventHandler> getPromoHandlers() {
        return config.getPromoHandlers();
    }

    public int getTotalImpressionsLimit() {
        return config.getTotalImpressionsLimit();
    }

    public PromoConstants.PromoHandlersMode getPromoHandlersMode() {
        return config.getPromoHandlersMode();
    }

    public PromoConstants.PromoType getPromoType() {
        return config.getPromoType();
    }

    /**
     * Receives the counter's value as read just before the renderer increments it.
     */
    protected abstract void handleShow(Activity activity, int clickCount);

    /**
     * Weak references do not keep the activity or counter reachable between show() and the
     * impression event.
     */
    private class PromoRenderer extends PromoActionListener {
        WeakReference<Activity> mActivityRef;
        WeakReference<Counter> mCounterRef;

        @Override
        public void onEvent(EventDetails event, BasePromoConfig promoConfig) {
            Log.d("PromoLib renderer:", "for Promo : " + getPromoName() + "onEvent : " + event.tag);
            switch (event.tag) {
                case "promo_impression":
                    Activity activity = mActivityRef.get();
                    Counter counter = mCounterRef.get();
                    if (activity != null && counter != null) {
                        Log.d("PromoLib", "handling Show Event");
                        // handleShow sees the count before this impression; for example, a counter
                        // at 2 passes 2 and is then raised to 3.
                        handleShow(activity, counter.get());
                        counter.increment();
                    } else {
                        Log.w("PromoLib", "weak references have leaked");
                    }
                    break;

                default:
                    Log.d("PromoLib", "going to process : " + event);

                    // onClick and onCancel build events with flagValue false, so a click or close
                    // removes any installed interceptor.
                    if (!event.flagValue) {
                        resetActionInterceptor();
                    }
            }
        }

        public void inject(Activity activity, Counter counter) {
            mActivityRef = new WeakReference<>(activity);
            mCounterRef = new WeakReference<>(counter);
        }
    }

    /**
     * Forwards each event to the registered listeners in the order they were added. The list
     * allows duplicates, so a listener added twice is called twice.
     */
    private class ProxyActionListenerImpl extends ProxyActionListener {
        List<PromoActionListener> mActionListeners = new ArrayList<>();

        @Override
        public void onEvent(EventDetails event, BasePromoConfig basePromoConfig) {
            for (PromoActionListener listener : mActionListeners) {
                listener.onEvent(event, basePromoConfig);
            }
        }

        @Override
        public void addActionListener(PromoActionListener listener) {
            mActionListeners.add(listener);
        }
    }

    /**
     * Lets the proxy and an interceptor both serve as the chain head held in listeners.
     */
    public abstract static class ProxyActionListener extends PromoActionListener {

        public abstract void addActionListener(PromoActionListener listener);
    }

    /**
     * onClick, onCancel and onShow each reduce to onEvent with a fixed tag. Only onShow sets
     * flagValue to true, and all three set needsAnalytics.
     */
    public abstract static class PromoActionListener {
        public void onClick(BasePromoConfig config) {
            onEvent(new EventDetails("promo_click", false, true), config);
        }

        public void onCancel(BasePromoConfig config) {
            onEvent(new EventDetails("promo_closed", false, true), config);
        }

        public void onShow(BasePromoConfig config) {
            onEvent(new EventDetails("promo_impression", true, true), config);
        }

        public abstract void onEvent(EventDetails details, BasePromoConfig config);
    }

    public static class EventDetails {
        public final String tag;
        public final Boolean flagValue;
        public final boolean needsAnalytics;

        public EventDetails(String tag, Boolean flagValue, boolean needsAnalytics) {
            this.tag = tag;
            this.flagValue = flagValue;
            this.needsAnalytics = needsAnalytics;
        }
    }

    /**
     * The analytics map is stored as given, without a copy.
     */
    public static class PromoDetails {
        public final String name;
        public final PromoConstants.PromoType type;
        private Map<String, String> analyticParams;

        public PromoDetails(String name, PromoConstants.PromoType type, Map<String, String> analyticParams) {
            this.name = name;
            this.type = type;
            this.analyticParams = analyticParams;
        }

        public Map<String, String> getAnalyticParams() {
            return analyticParams;
        }
    }
}

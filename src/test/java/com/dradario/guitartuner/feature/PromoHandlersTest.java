/*
 * Tests the app's promo handlers wired into the promo library's ConfigHelper and interceptors. A
 * router records each pushed screen, suffixed "+back" when it goes on the back stack, and flow
 * records the event tags that the interstitial handler passes on. setUp clears the helper's static
 * instance by reflection, silences logging and builds an activity. pump runs the main looper until
 * a condition holds or about five seconds pass. The interstitial tests build an ad manager with a
 * fixed ad-free answer and feed the handler a minimal promo config parsed from JSON.
 */
package com.dradario.guitartuner.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.core.ads.api.AdConfig;
import app.core.ads.api.AdvtManager;
import app.core.ads.api.AdvtType;
import app.core.ads.api.MopubBannerAdvt;
import app.core.ads.api.MopubInterstitialAdvt;
import app.core.ads.api.MopubSdk;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.guitartuner.GlobalLogger;
import com.dradario.guitartuner.Logger;
import com.dradario.guitartuner.navigation.AppScreen;
import com.dradario.guitartuner.navigation.ScreenCallback;
import com.dradario.guitartuner.navigation.ScreenRouter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's promo handlers behind the config pipeline's interceptors. */
@RunWith(RobolectricTestRunner.class)
public class PromoHandlersTest {
    /**
     * Screens pushed through the router, in order.
     */
    private final List<String> pushed = new ArrayList<>();
    /**
     * Event tags the interstitial handler forwards to its wrapped listener.
     */
    private final List<String> flow = new ArrayList<>();
    private final ScreenRouter router = new ScreenRouter() {
        @Override public void pushScreen(AppScreen screen, ScreenCallback callback, boolean addToBackStack) {
            pushed.add(screen + (addToBackStack ? "+back" : ""));
        }
        @Override public void popScreen() { }
        @Override public void clearBackStack() { }
    };
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // ConfigHelper keeps its instance in the static field mInstance; nulling it means no
        // helper from an earlier test remains.
        Field f = ConfigHelper.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        GlobalLogger.setLogger(new Logger() {
            @Override public void log(String tag, String message, Logger.LogLevel logLevel) { }
            @Override public void logThrowable(String tag, String message, Throwable throwable) { }
        });
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void pump(BooleanSupplier done) {
        // The loop runs at most 500 rounds of idling plus a 10 ms sleep, so a condition that never
        // holds gives up after about five seconds and lets the assertion report it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A last idle runs whatever the final round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockClickOpensSubscriptionAndItsEndLetsTheDay3SpecialOfferOpen() {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigHelper helper = ConfigHelper.instance(ConfigManager.create(app).customUrl("http://localhost:1/promos.json"));
        Robolectric.buildActivity(FragmentActivity.class).create().start().resume();
        List<Boolean> ready = new ArrayList<>();
        helper.getInitializeObservable().subscribe(ready::add);
        // Waits until the initialize observable has emitted, so the handlers are added and events
        // sent only after that.
        pump(() -> !ready.isEmpty());

        SubscriptionPromoHandler subscription = new SubscriptionPromoHandler(router);
        CustomPromoProxyInterceptor customPromos = new CustomPromoProxyInterceptor();
        customPromos.addBehaviour(new SpecialOfferPromoHandler(router));
        customPromos.addBehaviour(subscription);
        // Both handlers sit behind one interceptor registered for the CustomAction promo type.
        helper.setAdapter(PromoConstants.PromoType.CustomAction, customPromos);

        // The test expects this event to push the purchase screen with a back-stack entry.
        helper.onEvent(new PromoEvent("lock_item_click"));
        pump(() -> !pushed.isEmpty());
        assertEquals(List.of("PURCHASE+back"), pushed);

        // Ends the subscription promo, first with false and then with true, before the day-3
        // event; the special offer is expected only after this.
        subscription.finish(false);
        subscription.finish(true);
        // Day 3 is signalled before tuner_opened, and that event then pushes the special offer.
        helper.onDayEvent(3);
        helper.onEvent(new PromoEvent("tuner_opened"));
        pump(() -> pushed.size() > 1);
        assertEquals(List.of("PURCHASE+back", "SPECIAL_OFFER+back"), pushed);
    }

    private AdvtManager adManager(boolean adFree) {
        // The lambda answers the manager's ad-free question with the fixed flag.
        AdvtManager manager = new AdvtManager(new MopubBannerAdvt(activity), new MopubInterstitialAdvt(activity), () -> adFree);
        AdConfig config = new AdConfig("banner-unit", "interstitial-unit");
        // The SDK's initialize callback sets the config and starts loading the interstitial under
        // "main"; the idle that follows runs any work posted to the looper before the manager is
        // returned.
        new MopubSdk(activity).initialize(config, () -> {
            manager.setAdConfig(config);
            manager.loadAd(AdvtType.INTERSTITIAL, "main", null);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    private InterstitialPromoHandler interstitialHandler(AdvtManager manager) {
        InterstitialPromoHandler handler = new InterstitialPromoHandler(activity, manager);
        // The wrapped listener stands for the rest of the promo pipeline, and each tag the handler
        // forwards lands in flow.
        handler.setWrapped(new BasePromo.ProxyActionListener() {
            @Override public void addActionListener(BasePromo.PromoActionListener listener) { }
            @Override public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) { flow.add(details.tag); }
        });
        return handler;
    }

    private static BasePromoConfig promo(String type) throws Exception {
        // The same minimal config is used each time, with one onSession handler; only promoType
        // varies between tests.
        return new BasePromoConfig(new JSONObject("{\"promoName\":\"p\",\"promoType\":\"" + type + "\",\"totalImpressionsLimit\":-1,"
                + "\"handlers\":[{\"eventName\":\"onSession\",\"impressionIndex\":1,\"comparator\":\"Mod\"}]}"));
    }

    private static BasePromo.EventDetails impression() {
        return new BasePromo.EventDetails(PromoConstants.PROMO_IMPRESSION, true, true);
    }

    @Test
    public void interstitialPromoShowsTheAdAndItsCloseEndsTheFlow() throws Exception {
        InterstitialPromoHandler handler = interstitialHandler(adManager(false));
        handler.onEvent(impression(), promo("Interstitial"));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // With ads allowed, the impression shows the interstitial as a dialog; dismissing it makes
        // the handler forward PROMO_CLICKED after the impression.
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(PromoConstants.PROMO_IMPRESSION, PromoConstants.PROMO_CLICKED), flow);
    }

    @Test
    public void noInterstitialWhenAdFreeAndOtherPromosPassThrough() throws Exception {
        InterstitialPromoHandler handler = interstitialHandler(adManager(true));
        handler.onEvent(impression(), promo("Interstitial"));
        // When ad-free, no dialog appears and the impression is forwarded as PROMO_CLOSED.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(PromoConstants.PROMO_CLOSED), flow);

        flow.clear();
        // A promo of another type passes through unchanged as an impression, and no dialog
        // appears.
        handler.onEvent(impression(), promo("custom_action"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(PromoConstants.PROMO_IMPRESSION), flow);
    }
}

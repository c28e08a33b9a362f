/*
 * Robolectric tests of the promo config pipeline. ConfigManager fetches JSON from a local
 * ConfigServer or falls back to a bundled asset, and ConfigHelper serves the parsed features,
 * segments and promos. Each test starts from a cleared ConfigHelper singleton and calls start to
 * wait for initialisation. It then reads features or fires promo events, polling with pump until
 * the effect appears. The analytics stub keeps the last parameters per event, so the source of
 * config_parsing_completed shows whether the config came from the network, the cache or the
 * bundled default.
 */
package com.dradario.custoppromos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.promo.sdk.annotations.ConfigKey;
import app.promo.sdk.annotations.RemoteConfig;

import com.dradario.configserver.ConfigServer;
import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.compat.modules.features.ActivePromos;
import com.dradario.custoppromos.helper.Callback;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.activities.GraphicsActivity;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class ConfigPipelineTest {
    /**
     * Holds the last params per analytics event name; put overwrites, so a repeated event keeps
     * only its latest parameters.
     */
    private final Map<String, Map<String, String>> events = new HashMap<>();
    private ConfigServer server;
    /**
     * The resumed activity built by start; tests read its started activities and its cache
     * directory.
     */
    private Activity activity;

    /** A feature class of the kind the app declares: plain, localised and segmented values. */
    public static class GreetingFeature {
        @ConfigKey("text") String text;
        @ConfigKey("title") String title;
        @ConfigKey("count") int count;
        @ConfigKey("steps") int[] steps;
        @ConfigKey("note") String note;
        /**
         * This key is absent from the served greeting, so the test expects the initial kept to
         * survive.
         */
        @ConfigKey("missing") @RemoteConfig String missing = "kept";
        @ConfigKey("style") @RemoteConfig Style style = Style.PLAIN;
    }

    public enum Style { PLAIN }

    /**
     * The served config has en_users and fr_users segments chosen by language, and promotions with
     * sessionTimeout 7. Its greeting feature mixes a language map, an array, an unknown enum name
     * and segmented value lists. It also has one custom_action promo limited to one impression on
     * lock_item_click.
     */
    private static final String SEGMENTED = "{\"segments\":{"
            + "\"en_users\":{\"lang\":[\"en\"]},\"fr_users\":{\"lang\":[\"fr\"]}},"
            + "\"features\":{\"promotions\":{\"sessionTimeout\":7},"
            + "\"greeting\":{\"title\":{\"fr\":\"Salut\",\"en\":\"Hello\"},\"count\":3,\"steps\":[1,2],\"style\":\"newer\","
            + "\"note\":[{\"segments\":[\"fr_users\"],\"value\":\"fr\"},{\"segments\":[\"en_users\"],\"value\":\"en\"},{\"value\":\"x\"}],"
            + "\"text\":[{\"segments\":\"fr_users\",\"value\":\"bonjour\"},{\"segments\":\"en_users\",\"value\":\"hello\"},{\"value\":\"hi\"}]}},"
            + "\"promos\":[{\"promoName\":\"once\",\"promoType\":\"custom_action\",\"action\":\"subscription_screen\","
            + "\"totalImpressionsLimit\":1,\"handlers\":[{\"eventName\":\"lock_item_click\",\"impressionIndex\":1,\"comparator\":\"Mod\"}]}]}";

    /**
     * Clears ConfigHelper's private static mInstance by reflection, so the next start builds a new
     * helper. The 304 test also calls it mid-test to start over with whatever the first start
     * stored.
     */
    @Before
    public void resetSingleton() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Field f = ConfigHelper.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Builds a ConfigManager for url with the recording analytics, gets the helper and resumes an
     * activity. It then pumps until the initialize observable emits; anything but TRUE fails the
     * test.
     */
    private ConfigHelper start(String url) {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigManager.Builder builder = ConfigManager.create(app).customUrl(url).analytics(new Analytics() {
            @Override public void send(String event, Map<String, String> params) { events.put(event, params); }
        });
        ConfigHelper helper = ConfigHelper.instance(builder);
        activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        final AtomicReference<Boolean> init = new AtomicReference<>();
        helper.getInitializeObservable().subscribe(init::set);
        pump(() -> init.get() != null);
        assertEquals(Boolean.TRUE, init.get());
        return helper;
    }

    /**
     * Idles the main looper and sleeps 10 ms per pass until done holds or 500 passes run out, at
     * least about five seconds, then idles once more. It never fails by itself and leaves the
     * check to the caller.
     */
    private static void pump(Func0<Boolean> done) {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes to the feature key as cls, turns an error into an AssertionError, and pumps until
     * a value arrives. A missing value fails with the key as the message.
     */
    private static <T> T feature(ConfigHelper helper, String key, Class<T> cls) {
        AtomicReference<T> out = new AtomicReference<>();
        helper.onFeature(key, cls).subscribe(out::set, e -> { throw new AssertionError(e); });
        pump(() -> out.get() != null);
        assertNotNull(key, out.get());
        return out.get();
    }

    @Test
    public void serverDown_loadsBundledAsset() {
        // Nothing is expected to listen on port 1 of localhost, so the fetch fails and the bundled
        // asset is used, with source default and its sessionTimeout of 10.
        ConfigHelper helper = start("http://localhost:1/promos.json");
        assertEquals("default", events.get("config_parsing_completed").get("source"));
        assertEquals(10, feature(helper, "promotions", ActivePromos.class).getSessionTimeout());
    }

    @Test
    public void loopbackServer_isLoadedThenAnsweredWith304() throws Exception {
        // Port 0 is passed and the URLs come from server.url, so no port is hard-coded.
        server = ConfigServer.start(0, SEGMENTED);
        ConfigHelper helper = start(server.url("/promos.json"));
        assertEquals("network", events.get("config_parsing_completed").get("source"));
        assertEquals(7, feature(helper, "promotions", ActivePromos.class).getSessionTimeout());
        // the ETag of the answer is stored and sent back: the next load gets 304 and uses the cache
        resetSingleton();
        events.clear();
        start(server.url("/promos.json"));
        // The second fetch must have carried If-None-Match, and the analytics source must be
        // cache.
        assertNotNull(server.lastIfNoneMatch());
        assertEquals("cache", events.get("config_parsing_completed").get("source"));
    }

    @Test
    public void feature_isParsedIntoItsClass_bySegmentAndLanguage() throws Exception {
        server = ConfigServer.start(0, SEGMENTED);
        ConfigHelper helper = start(server.url("/c"));
        GreetingFeature greeting = feature(helper, "greeting", GreetingFeature.class);
        // Under the English test locale en_users is valid. text takes the first entry whose
        // segment matches, skipping fr_users, which gives hello rather than hi. note, with a
        // segment array, gives en, and title picks Hello from its language map.
        assertEquals("hello", greeting.text);
        assertEquals("en", greeting.note);
        assertEquals("Hello", greeting.title);
        assertEquals(3, greeting.count);
        assertArrayEquals(new int[]{1, 2}, greeting.steps);
        assertEquals("kept", greeting.missing);
        // a style this app doesn't know leaves the optional field as it was
        assertEquals(Style.PLAIN, greeting.style);
        List<String> valid = new ArrayList<>();
        // onSegments reports the conditions valid on this device, and pumping until the list is
        // non-empty waits for that callback.
        helper.onSegments(new Callback<ConditionsProvider>() {
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(ConditionsProvider p) { valid.addAll(p.getValidConditions()); }
        });
        pump(() -> !valid.isEmpty());
        assertTrue(valid.contains("en_users"));
        assertFalse(valid.contains("fr_users"));
    }

    @Test
    public void configWithoutPurchaseSet_fallsBackToBundledAsset() throws Exception {
        // This config is served but must be rejected: the source is default and sessionTimeout is
        // the bundled 10, not the served 3.
        server = ConfigServer.start(0, "{\"features\":{\"inapps\":{},\"promotions\":{\"sessionTimeout\":3}}}");
        ConfigHelper helper = start(server.url("/c"));
        assertEquals("default", events.get("config_parsing_completed").get("source"));
        assertEquals(10, feature(helper, "promotions", ActivePromos.class).getSessionTimeout());
    }

    @Test
    public void graphicsPromo_opensImageScreen_closeReturnsResult() throws Exception {
        // With no impression limit and an onMainScreen handler, the first OnMainScreen event shows
        // the promo. The image URL only has to be passed through as an intent extra.
        server = ConfigServer.start(0, "{\"promos\":[{\"promoName\":\"art\",\"promoType\":\"graphics_promo\","
                + "\"src_image\":\"http://localhost:1/a.png\",\"url\":\"market://details?id=x\",\"totalImpressionsLimit\":-1,"
                + "\"handlers\":[{\"eventName\":\"onMainScreen\",\"impressionIndex\":1,\"comparator\":\"Mod\"}]}]}");
        ConfigHelper helper = start(server.url("/c"));
        helper.onEvent(PromoConstants.DefaultEvents.OnMainScreen.obtain());
        AtomicReference<android.content.Intent> started = new AtomicReference<>();
        // Polls the resumed activity for an intent started for a result and keeps the first one
        // found.
        pump(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) started.set(next.intent);
            return started.get() != null;
        });
        assertNotNull(started.get());
        assertEquals(GraphicsActivity.class.getName(), started.get().getComponent().getClassName());
        assertEquals("http://localhost:1/a.png", started.get().getStringExtra(GraphicsActivity.IMAGE_KEY));
        GraphicsActivity screen = Robolectric.buildActivity(GraphicsActivity.class, started.get()).setup().get();
        // Clicking close must finish the screen with ACTION_KEY 0 in the result. The default of -1
        // would show that the extra is missing.
        screen.findViewById(com.dradario.guitar.tuner.R.id.buttonClose).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra(GraphicsActivity.ACTION_KEY, -1));
    }

    @Test
    public void alertPromo_showsDialogWithConfigTexts() throws Exception {
        // title is a language map and description a plain string; the dialog's message view must
        // show the description.
        server = ConfigServer.start(0, "{\"promos\":[{\"promoName\":\"rate\",\"promoType\":\"Simple_Alert\","
                + "\"title\":{\"en\":\"Like it?\"},\"description\":\"Rate us\",\"buttonAction\":\"Rate\",\"buttonCancel\":\"Later\","
                + "\"url\":\"market://details?id=x\",\"totalImpressionsLimit\":-1,"
                + "\"handlers\":[{\"eventName\":\"onMainScreen\",\"impressionIndex\":1,\"comparator\":\"Mod\"}]}]}");
        ConfigHelper helper = start(server.url("/c"));
        helper.onEvent(PromoConstants.DefaultEvents.OnMainScreen.obtain());
        pump(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Rate us", message.getText().toString());
    }

    @Test
    public void htmlPromo_isMadeFromServedConfig_andCachesItsBanner() throws Exception {
        // The server starts with an empty config because banner_url must include this server's own
        // URL, which is known only after start.
        server = ConfigServer.start(0, "{}");
        server.setConfig("{\"promos\":[{\"promoName\":\"html\",\"promoType\":\"html_in_app_promo\","
                + "\"banner_url\":\"" + server.url("/b/banner.html") + "\",\"totalImpressionsLimit\":-1,\"handlers\":[]}]}");
        start(server.url("/c"));
        // With no handlers, no event is fired; the test only waits for a banner file in the
        // activity's cache directory.
        java.io.File banner = new java.io.File(activity.getCacheDir(), "banner");
        pump(banner::exists);
        assertTrue(banner.exists());
    }

    /**
     * Claims impression events, records each action name, then calls show and cancel on the
     * controller. Other tags return false and stay unhandled.
     */
    private static class RecordingInterceptor extends PromoActionInterceptor {
        final List<String> actions = new ArrayList<>();

        @Override
        public boolean interceptEvent(String tag, FlowController controller) {
            if (PromoConstants.PROMO_IMPRESSION.equals(tag)) {
                // The cast fits because this interceptor is registered only for the custom action
                // promo type.
                actions.add(((CustomActionConfig) controller.getPromoDetails()).getActionName());
                controller.show();
                controller.cancel();
                return true;
            }
            return false;
        }
    }

    @Test
    public void event_reachesInterceptor_untilImpressionLimit() throws Exception {
        server = ConfigServer.start(0, SEGMENTED);
        ConfigHelper helper = start(server.url("/c"));
        RecordingInterceptor interceptor = new RecordingInterceptor();
        // The adapter is set after start, before any event is fired.
        helper.setAdapter(PromoConstants.PromoType.CustomAction, interceptor);
        helper.onEvent(new PromoEvent("lock_item_click"));
        pump(() -> !interceptor.actions.isEmpty());
        assertEquals(1, interceptor.actions.size());
        assertEquals("subscription_screen", interceptor.actions.get(0));
        helper.onEvent(new PromoEvent("lock_item_click"));
        // The always-false condition pumps the full 500 passes, giving a second impression time to
        // appear. totalImpressionsLimit 1 must keep the count at one.
        pump(() -> false);
        assertEquals(1, interceptor.actions.size());
    }

    @Test
    public void bundledConfig_sendsLockClickToSubscriptionScreenBehaviour() {
        // This starts offline, so the promos come from the bundled asset.
        ConfigHelper helper = start("http://localhost:1/promos.json");
        final List<String> opened = new ArrayList<>();
        CustomPromoProxyInterceptor interceptor = new CustomPromoProxyInterceptor();
        // Adds one behaviour per action name; each records its screen, reports false to done and
        // returns true.
        for (final String screen : new String[]{"special_offer_screen", "subscription_screen"}) {
            interceptor.addBehaviour(new CustomActionBehaviour() {
                @Override public String getActionName() { return screen; }
                @Override public boolean showPromo(CustomActionConfig config, Action1<Boolean> done) {
                    opened.add(screen);
                    done.call(false);
                    return true;
                }
            });
        }
        helper.setAdapter(PromoConstants.PromoType.CustomAction, interceptor);
        // This event must open nothing; only lock_item_click leads to the subscription_screen
        // behaviour.
        helper.onEvent(new PromoEvent("some_other_event"));
        helper.onEvent(new PromoEvent("lock_item_click"));
        pump(() -> !opened.isEmpty());
        assertEquals(1, opened.size());
        assertEquals("subscription_screen", opened.get(0));
    }
}

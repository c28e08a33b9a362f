/*
 * Tests MoreAppsActivity and MoreAppsFragment with Robolectric, using a MoreAppsFeature built by
 * hand. feature() fills a private DetailsQueue through reflection, show() passes the feature in
 * the launch intent and idles the main looper, and cards() returns the list of app cards. The
 * tests check the cards and title shown, an empty list, and a wide-screen layout. They also check
 * what a click on an installed or absent app starts, and that a product id reaches a click
 * listener set after recreation. A last test checks that every app in the bundled promos.json has
 * its drawables and sound asset.
 */
package com.dradario.moreapps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradario.moreapps.model.entity.AppInfo;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsScreenTest {

    /** The feature as the config mapper fills it: a "more_apps_config" queue of cards. */
    static MoreAppsFeature feature(String... packages) throws Exception {
        // Card i gets appName "app"+i and title "Title "+i; with no packages, the queue is empty
        // and the screen shows no cards.
        AppInfo[] queue = new AppInfo[packages.length];
        for (int i = 0; i < packages.length; i++) {
            queue[i] = new AppInfo();
            queue[i].setAppName("app" + i);
            queue[i].setTitle("Title " + i);
            queue[i].setAppId(packages[i]);
        }
        // DetailsQueue is a nested class whose constructor and queue field are reached by
        // reflection, and moreAppsConfig below is set the same way.
        Class<?> queueClass = Class.forName(MoreAppsFeature.class.getName() + "$DetailsQueue");
        Constructor<?> constructor = queueClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object details = constructor.newInstance();
        Field field = queueClass.getDeclaredField("queue");
        field.setAccessible(true);
        field.set(details, queue);
        MoreAppsFeature feature = new MoreAppsFeature();
        feature.screenTitle = "Our apps";
        Field config = MoreAppsFeature.class.getDeclaredField("moreAppsConfig");
        config.setAccessible(true);
        config.set(feature, details);
        return feature;
    }

    static MoreAppsActivity show(MoreAppsFeature feature) {
        // The feature travels as an intent extra under this exact key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreAppsActivity.class)
                .putExtra("com.dradario.moreapps.android.view.FeatureKey", feature);
        // setup() runs create, start and resume, and the idle that follows runs any posted work
        // before the caller asserts.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView cards(MoreAppsActivity activity) {
        return activity.findViewById(R.id.rvApps);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Adds a launcher activity for the package so that a launch-intent lookup for it resolves;
        // installing the package alone gives nothing to start.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void showsTheCardsOfTheFeatureAndKeepsThemAfterResume() throws Exception {
        MoreAppsActivity activity = show(feature("a.one", "a.two", "a.three"));
        RecyclerView cards = cards(activity);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertTrue(cards.getChildCount() > 0);
        assertEquals("Our apps", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on card 0 being laid out after show().
        RecyclerView.ViewHolder first = cards.findViewHolderForAdapterPosition(0);
        assertEquals("Title 0", ((TextView) first.itemView.findViewById(R.id.tvAppTitle)).getText().toString());
    }

    @Test
    public void noCardsShowsAnEmptyScreen() throws Exception {
        MoreAppsActivity activity = show(feature());
        // An empty queue still opens the screen, with nothing laid out in the list.
        assertEquals(0, cards(activity).getChildCount());
    }

    /**
     * Uses a 1000dp by 600dp screen to check that a single card is still laid out at that width.
     */
    @Test
    @Config(qualifiers = "w1000dp-h600dp")
    public void oneCardOnAWideScreenIsLaidOut() throws Exception {
        MoreAppsActivity activity = show(feature("a.one"));
        assertEquals(1, cards(activity).getAdapter().getItemCount());
        assertTrue(cards(activity).getChildCount() > 0);
    }

    @Test
    public void clickOnAnInstalledAppOpensIt() throws Exception {
        install("a.installed");
        MoreAppsActivity activity = show(feature("a.installed"));
        cards(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity returns the earliest start not yet taken, here the launch of the
        // installed package.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("a.installed", started.getComponent().getPackageName());
    }

    @Test
    public void clickOnAnAppNotInstalledOpensItsStorePageThroughTheTrackingLink() throws Exception {
        MoreAppsActivity activity = show(feature("a.one", "a.two"));
        cards(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An app that is not installed opens a view intent on a tracking link.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://app.appsflyer.com/a.one?pid=cross_promo&c=Tuner"
                + "&af_sub1=market%3A%2F%2Fdetails%3Fid%3Da.one&af_adset=more_apps&af_ad=card_1"
                + "&af_siteid=com.dradario.guitar.tuner", started.getDataString());
    }

    @Test
    public void aProductPickedAfterRotationGoesToTheRecreatedScreen() throws Exception {
        // The card then gets a product id by reflection, and the click is expected to report that
        // id to the listener.
        MoreAppsFeature feature = feature("a.game");
        Field config = MoreAppsFeature.class.getDeclaredField("moreAppsConfig");
        config.setAccessible(true);
        Object details = config.get(feature);
        Field queue = details.getClass().getDeclaredField("queue");
        queue.setAccessible(true);
        ((AppInfo[]) queue.get(details))[0].setProductId("game_sku");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreAppsActivity.class)
                .putExtra("com.dradario.moreapps.android.view.FeatureKey", feature);
        ActivityController<MoreAppsActivity> controller = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup();
        // recreate() rebuilds the activity and fragment as a rotation does, and the fragment is
        // fetched afterwards by its tag, so the listener goes on the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MoreAppsFragment fragment = (MoreAppsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("more_apps_fragment");
        List<String> picked = new ArrayList<>();
        fragment.setClickListener(new MoreAppsFragment.ClickListener() {
            @Override public void onSkuSelected(String sku) { picked.add(sku); }
            @Override public void onBackRequested() { }
        });
        cards(controller.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Exactly one pick, the sku set above, reached the listener set after recreation.
        assertEquals(List.of("game_sku"), picked);
    }

    @Test
    public void theBundledConfigsAppsHaveTheirIconBackgroundAndPreviewSample() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the queue from the bundled asset at features.moreapps.more_apps_config.queue.
        JSONArray queue = new JSONObject(new String(app.getAssets().open("data/promos.json").readAllBytes(),
                StandardCharsets.UTF_8)).getJSONObject("features").getJSONObject("moreapps")
                .getJSONObject("more_apps_config").getJSONArray("queue");
        for (int i = 0; i < queue.length(); i++) {
            String name = queue.getJSONObject(i).getString("appName");
            // getIdentifier returns 0 for a missing resource, so both the ic_ and bg_ drawables
            // must exist for each appName, and the name serves as the failure message.
            assertNotEquals(name, 0, app.getResources().getIdentifier("ic_" + name, "drawable", app.getPackageName()));
            assertNotEquals(name, 0, app.getResources().getIdentifier("bg_" + name, "drawable", app.getPackageName()));
            // open throws when the sound asset is missing, which fails the test; the stream is
            // closed at once.
            app.getAssets().open("sfx/more_apps_" + name + ".mp3").close();
        }
    }
}

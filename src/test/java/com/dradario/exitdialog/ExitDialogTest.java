/*
 * Exercises the exit dialog under Robolectric: each test shows it through
 * ExitDialogUtils.showExitDialog for a fixed app on a freshly built activity, drains the main
 * looper, then clicks a button or the banner and checks the outcome. A reflective proxy stands in
 * for the analytics interface and turns each logEvent call into an "event app_name" string in the
 * shared events list, so tests compare logged events as plain text. The anonymous dialog subclass
 * records finishActivity in the finished flag and makes finishApp a no-op, so the host activity
 * keeps running across several dialogs in one test.
 */
package com.dradario.exitdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analyst;

import com.dradario.guitar.tuner.R;
import com.dradario.promo.crosspromo.CrossPromoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Filled by the proxy in call order; JUnit builds a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private boolean finished;
    private Activity activity;
    private AbstractExitDialog listener;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The handler answers every interface method with null and records only logEvent, taking
        // the event name from the first argument and the app_name entry of the second argument,
        // read as a Map.
        Analyst analyst = (Analyst) Proxy.newProxyInstance(Analyst.class.getClassLoader(), new Class[]{Analyst.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("logEvent")) {
                        events.add(args[0] + " " + ((Map<?, ?>) args[1]).get("app_name"));
                    }
                    return null;
                });
        listener = new AbstractExitDialog(analyst, new CrossPromoManager(activity)) {
            @Override
            protected void finishActivity() {
                finished = true;
            }

            @Override
            protected void finishApp() {
            }
        };
    }

    /**
     * A null feature lets the dialog fall back to its defaults; idling the main looper runs the
     * posted work so the dialog is showing before getLatestDialog returns the most recently
     * created one.
     */
    private AlertDialog show(ExitDialogFeature feature) {
        ExitDialogUtils.showExitDialog(activity, ExitApp.REAL_GUITAR, feature, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click runs whatever the click posted, such as finishing or starting an
     * activity, before the test asserts on it.
     */
    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesFinishesAndEachButtonIsLogged() {
        AlertDialog dialog = show(null);
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(finished);
        // A second dialog is shown and getLatestDialog now returns it, so the negative click lands
        // on the new one; the expected list holds one impression per show, each followed by that
        // dialog's button event.
        click(show(null), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("exit_impression REAL_GUITAR", "exit_yes REAL_GUITAR",
                "exit_impression REAL_GUITAR", "exit_no REAL_GUITAR"), events);
    }

    @Test
    public void bannerShowsTheAppImage() throws InterruptedException {
        ImageView banner = show(null).findViewById(R.id.exitDialogImageView);
        // Glide decodes off the main thread
        for (int i = 0; i < 300 && banner.getDrawable() == null; i++) {
            // Waits at most 300 rounds of 10 ms, about 3 seconds: the sleep gives the background
            // decode time, the idle applies its result posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(banner.getDrawable());
    }

    @Test
    public void moreOpensTheDeveloperPage() {
        // Registers a fake activity for the developer-page VIEW intent so the shadow package
        // manager resolves it; the neutral button's launch can then be read back and matched by
        // its data URL.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppStore.GOOGLE_PLAY.getDeveloperUrl()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(show(null), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(AppStore.GOOGLE_PLAY.getDeveloperUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(events.contains("exit_moreapps_click REAL_GUITAR"));
    }

    @Test
    public void bannerOpensTheStoreOfTheFirstAppNotInstalled() {
        ExitDialogFeature feature = new ExitDialogFeature();
        // Xylophone is an exit dialog app the cross promo list does not know
        feature.setExitApps(new ExitDialogFeature.ExitAppItem[]{
                new ExitDialogFeature.ExitAppItem("Xylophone", "com.dradario.xylophonefree")});
        AlertDialog dialog = show(feature);
        dialog.findViewById(R.id.exitDialogImageView).performClick();
        // The banner's launch is read from the application's shadow rather than the activity's, so
        // the start is recorded on the application context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.appsflyer.com/com.dradario.xylophonefree?pid=cross_promo&c=Tuner"
                + "&af_sub1=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.dradario.xylophonefree"
                + "%26referrer%3Dutm_source%253Dtuner_popups&af_adset=popups&af_siteid=com.dradario.guitar.tuner",
                started.getDataString());
        // Opening the store link also finishes the host, seen through the overridden
        // finishActivity.
        assertTrue(finished);
    }

    @Test
    public void eachExitAppIsFoundByItsOwnPackage() {
        for (ExitApp app : ExitApp.values()) {
            // Round trip over every constant: looking up a constant's own package must return that
            // constant, so two constants sharing a package would fail here.
            assertEquals(app, ExitDialogUtils.findExitAppByPackage(app.getPackageName()));
        }
    }
}

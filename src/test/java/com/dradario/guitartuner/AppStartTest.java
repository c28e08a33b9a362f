package com.dradario.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.gdpr.android.confirmation.PrivacySettingsActivity;
import com.dradario.gdpr.android.dialog.ConsentDialog;
import com.dradario.guitar.tuner.R;
import com.dradario.id.android.DradarioIdContentProvider;
import com.dradario.id.android.DradarioIdManager;
import com.dradario.guitartuner.onboarding.OnboardingFragment;
import com.dradario.guitartuner.paywall.MainFragment;
import com.dradario.guitartuner.purchase2.PurchaseFragment;
import com.dradario.guitartuner.ui.tuner.TunerFragment;
import com.dradario.guitartuner.promo.SplashFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: the manifest's Application, then its launcher activity, the splash and the consent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private GuitarTunerApplication app;
    private FreeActivity activity;
    private final List<ActivityController<FreeActivity>> launched = new ArrayList<>();

    /** Ends the activities so no screen (tuner, promos) keeps running into the next test. */
    @After
    public void tearDown() {
        for (ActivityController<FreeActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        // ConfigHelper keeps one instance per process; each test has its own Application.
        Field instance = ConfigHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = ApplicationProvider.getApplicationContext();
        // Android creates the manifest's content providers when the process starts; Robolectric
        // creates them on first use, so the host does it here (the id provider inits the id
        // manager, a process-wide singleton that the previous test's app may still hold).
        for (String name : new String[]{"application", "cachedId"}) {
            Field field = DradarioIdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(DradarioIdContentProvider.class, "com.dradario.guitar.tuner.com.dradario.id.provider");
    }

    private void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName launcher = launch.getComponent();
        assertEquals(FreeActivity.class.getName(), launcher.getClassName());
        ActivityController<FreeActivity> controller = Robolectric.buildActivity(FreeActivity.class, launch).setup();
        launched.add(controller);
        activity = controller.get();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ConsentDialog consentDialog() {
        return (ConsentDialog) activity.getSupportFragmentManager().findFragmentByTag(ConsentDialog.TAG);
    }

    private static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, done.getAsBoolean());
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) return true;
        }
        return false;
    }

    @Test
    public void laterStartOfADayBucketSendsItsDayEventOnce() {
        assertEquals(1, app.preferences.getSessionCounter());
        // Installed two days ago: the next start falls in the "1-3" bucket.
        app.getSharedPreferences("com.dradario.guitartuner.c", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        app.onCreate();
        assertEquals(2, app.preferences.getSessionCounter());
        assertTrue(logged("FirebaseAnalytics", "event day_1-3"));
        ShadowLog.clear();
        app.onCreate();
        assertEquals(3, app.preferences.getSessionCounter());
        assertFalse(logged("FirebaseAnalytics", "event day_1-3"));
    }

    @Test
    public void firstStartCountsTheSessionShowsSplashThenConsentThenOnboarding() {
        assertNotNull(app.getAppComponent());
        assertEquals(1, app.preferences.getSessionCounter());
        launch();
        assertTrue(String.valueOf(screen()), screen() instanceof SplashFragment);

        waitFor("consent dialog shown", () -> consentDialog() != null && consentDialog().getDialog() != null);
        ShadowLog.clear();
        ((AlertDialog) consentDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("onboarding reached", () -> screen() instanceof OnboardingFragment);
        // Consent given: Firebase may personalise ads.
        assertTrue(logged("FirebaseAnalytics", "user property allow_personalized_ads=true"));
        assertFalse(logged("FirebaseAnalytics", "user property allow_personalized_ads=false"));

        // A later start, onboarding passed and consent stored: straight to the main screen and
        // its tuner tab, without the consent dialog.
        app.preferences.setOnboardingCompleted(true);
        activity.finish();
        launch();
        waitFor("main reached", () -> screen() instanceof MainFragment);
        assertNull(consentDialog());
        waitFor("tuner tab shown", () -> screen().getChildFragmentManager()
                .findFragmentById(R.id.child_fragment_container) instanceof TunerFragment);

        // The fork tab is locked (bundled config: purchase_screen on, no premium): the tap is the
        // analytics event lock_item_click, which the config's custom promo turns into the
        // subscription screen.
        screen().getView().findViewById(R.id.forkTab).performClick();
        waitFor("subscription screen opened by the promo", () -> screen() instanceof PurchaseFragment);
    }

    @Test
    public void consentSavedInTheSettingsGoesOnToOnboarding() {
        launch();
        waitFor("consent dialog shown", () -> consentDialog() != null && consentDialog().getDialog() != null);
        ((AlertDialog) consentDialog().getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings screen covers the app's activity until Save.
        ActivityController<FreeActivity> host = launched.get(0).pause().stop();
        ActivityController<PrivacySettingsActivity> screen = Robolectric.buildActivity(PrivacySettingsActivity.class, settings).setup();
        screen.get().findViewById(R.id.al_gdpr_btn_save).performClick();
        screen.pause().stop().destroy();
        host.restart().start().resume();
        waitFor("onboarding reached", () -> screen() instanceof OnboardingFragment);
    }
}

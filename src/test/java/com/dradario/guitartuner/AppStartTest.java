package com.dradario.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.gdpr.android.dialog.ConsentDialog;
import com.dradario.guitar.tuner.R;
import com.dradario.id.android.DradarioIdContentProvider;
import com.dradario.id.android.DradarioIdManager;
import com.dradario.guitartuner.onboarding.OnboardingFragment;
import com.dradario.guitartuner.promo.SplashFragment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the manifest's Application, then its launcher activity, the splash and the consent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private GuitarTunerApplication app;
    private FreeActivity activity;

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
        activity = Robolectric.buildActivity(FreeActivity.class, launch).setup().get();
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

    @Test
    public void firstStartCountsTheSessionShowsSplashThenConsentThenOnboarding() {
        assertNotNull(app.getAppComponent());
        assertEquals(1, app.preferences.getSessionCounter());
        launch();
        assertTrue(String.valueOf(screen()), screen() instanceof SplashFragment);

        waitFor("consent dialog shown", () -> consentDialog() != null && consentDialog().getDialog() != null);
        ((AlertDialog) consentDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("onboarding reached", () -> screen() instanceof OnboardingFragment);
    }
}

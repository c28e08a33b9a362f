package com.dradario.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.promo.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the manifest's Application, then its launcher activity with the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityShowsTheSplashAfterTheApplicationStarted() {
        GuitarTunerApplication app = ApplicationProvider.getApplicationContext();
        assertNotNull(app.getAppComponent());
        assertEquals(1, app.preferences.getSessionCounter());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName launcher = launch.getComponent();
        assertEquals(FreeActivity.class.getName(), launcher.getClassName());

        ActivityController<FreeActivity> controller = Robolectric.buildActivity(FreeActivity.class, launch).setup();
        Fragment screen = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(screen), screen instanceof SplashFragment);
    }
}

package com.dradario.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import analytics.inhouse.collector.InhouseCollector;
import com.dradario.configserver.ConfigServer;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.guitar.tuner.R;
import com.dradario.id.android.DradarioIdContentProvider;
import com.dradario.id.android.DradarioIdManager;
import com.dradario.multisubscription.server.MultisubscriptionServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host only. It puts the stand-in servers up on the loopback ports
 * the app's settings name, boots the app from the manifest (Application, then the launcher
 * activity), lets it run until its first screen settles, prints that screen with its texts and
 * writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/data/promos.json")), StandardCharsets.UTF_8);
        ConfigServer configServer = ConfigServer.start(8089, config);
        MultisubscriptionServer multisubscription = new MultisubscriptionServer(18473, Collections.emptySet()).start();
        InhouseCollector collector = new InhouseCollector(18471);
        try {
            // Process-wide singletons another test of this JVM may hold; a real process starts empty.
            Field helper = ConfigHelper.class.getDeclaredField("mInstance");
            helper.setAccessible(true);
            helper.set(null, null);
            for (String name : new String[]{"application", "cachedId"}) {
                Field field = DradarioIdManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            GuitarTunerApplication app = ApplicationProvider.getApplicationContext();
            Robolectric.setupContentProvider(DradarioIdContentProvider.class, "com.dradario.guitar.tuner.com.dradario.id.provider");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            FreeActivity activity = (FreeActivity) Robolectric.buildActivity(FreeActivity.class, launch).setup().get();

            View screen = null;
            String name = null;
            for (int i = 0; i < 500 && screen == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        Dialog dialog = ((DialogFragment) fragment).getDialog();
                        screen = dialog.getWindow().getDecorView();
                        name = fragment.getClass().getName();
                    }
                }
                Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (screen == null && current != null && !current.getClass().getSimpleName().equals("SplashFragment") && current.getView() != null) {
                    screen = activity.getWindow().getDecorView();
                    name = current.getClass().getName();
                }
            }
            if (screen == null) {
                screen = activity.getWindow().getDecorView();
                name = String.valueOf(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            }
            System.out.println("Screen: " + name);
            printTexts(screen);

            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            collector.stop();
            multisubscription.stop();
            configServer.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

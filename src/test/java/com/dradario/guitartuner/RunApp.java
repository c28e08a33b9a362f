/*
 * Runs the app's launch path headless against local servers and reports the screen it reaches.
 * start opens the three servers and calls run inside try/finally, so they are stopped even when
 * run throws. run registers every manifest content provider, launches the launcher activity,
 * follows explicit activity starts for eight seconds of wall time while driving the main looper,
 * then prints the texts of the last activity and draws it to a PNG. dialogView finds a showing
 * dialog fragment's window, which is printed after the activity's texts and drawn centred over it.
 */
package com.dradario.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import analytics.inhouse.collector.InhouseCollector;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dradario.configserver.ConfigServer;
import com.dradario.multisubscription.server.MultisubscriptionServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (host side only): starts the loopback replacements of the config,
 * multisubscription and analytics servers on the ports the app's settings name, lets Robolectric
 * create the Application from the manifest, starts the manifest's launcher activity, lets the app's
 * own flow run for a while, then prints the texts of the screen it reached and writes
 * target/screenshot.png.
 * Run: mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        // Serves the bundled promos.json unchanged; the path is relative to the working directory,
        // so the run must start from the module root.
        String config = new String(Files.readAllBytes(new File("src/main/assets/data/promos.json").toPath()),
                StandardCharsets.UTF_8);
        ConfigServer configServer = ConfigServer.start(8089, config);
        // The multisubscription server starts with an empty set of strings.
        MultisubscriptionServer multisubscription =
                new MultisubscriptionServer(18473, Collections.<String>emptySet()).start();
        InhouseCollector collector = new InhouseCollector(18471);
        try {
            run();
        } finally {
            // Stopped in reverse order of creation.
            collector.stop();
            multisubscription.stop();
            configServer.stop();
        }
    }

    private void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers with the process; Robolectric leaves it to the host
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // getPackageInfo leaves providers null when the manifest declares none, so the loop then
        // runs over an empty array; each provider class is loaded by name and created under its
        // declared authority before the launcher starts.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start and resume, like a real launch.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Each round advances the main looper's clock 200 ms, running tasks due by then, and
        // sleeps 50 ms of real time so other threads progress; with at least 50 ms per round there
        // are at most 160 rounds, so up to 32 seconds of looper time can pass.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
            // Peeking first leaves an intent without a component, such as an implicit link, in the
            // queue and ignored; only explicit starts are taken off and built, and later rounds
            // watch the new activity.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(activity).getNextStartedActivity();
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        // Everything below describes only the last activity followed.
        View root = activity.getWindow().getDecorView();
        View dialog = dialogView(activity);
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        if (dialog != null) {
            System.out.println("Dialog:");
            printTexts(dialog);
        }
        // Bitmap.createBitmap rejects zero sizes, so a view not laid out still gets a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // Centres the dialog by shifting the canvas by half the size difference: a 1080 by
            // 1920 root and a 900 by 600 dialog give offsets 90 and 660.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The window of a dialog fragment on top of the activity, if one shows. */
    private static View dialogView(Activity activity) {
        // Dialog fragments live in a FragmentActivity's support fragment manager; any other
        // activity has none to search.
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                // The first showing dialog wins; a dialog fragment whose dialog is null or hidden
                // is skipped.
                if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree; the rest is walked depth
        // first, and empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

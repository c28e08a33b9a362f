/*
 * Walks the onboarding, subscription, special-offer and image-promo screens from the launcher
 * activity under Robolectric, checking which fragment fills the main container after each tap.
 * setUp clears static fields of ConfigHelper and DradarioIdManager by reflection before
 * registering the id content provider, so the provider sets them up for this test's Application.
 * launch builds the launcher activity and polls through waitFor, accepting the consent dialog
 * whenever it shows, until the wanted fragment is on screen; screen, text and page read the
 * current state. waitFor alternates idling the main looper with real sleeps so work finishing on
 * other threads has time to post its results.
 */
package com.dradario.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dradario.configserver.ConfigServer;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.promos.activities.GraphicsActivity;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.gdpr.android.dialog.ConsentDialog;
import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.onboarding.AskAgainDialogFragment;
import com.dradario.guitartuner.onboarding.OnboardingFragment;
import com.dradario.guitartuner.paywall.MainFragment;
import com.dradario.guitartuner.purchase2.PurchaseFragment;
import com.dradario.guitartuner.specialoffer.SpecialOfferFragment;
import com.dradario.id.android.DradarioIdContentProvider;
import com.dradario.id.android.DradarioIdManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Onboarding and the promo screens from the app's start (the launcher activity, splash and consent first). */
@RunWith(RobolectricTestRunner.class)
public class ScreensFlowTest {
    private GuitarTunerApplication app;
    /**
     * Replaced by each launch; the helpers always read the latest activity.
     */
    private FreeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Process-wide singletons another test's Application may still hold (as in AppStartTest).
        Field instance = ConfigHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // A null receiver is allowed because the field is static.
        instance.set(null, null);
        for (String name : new String[]{"application", "cachedId"}) {
            Field field = DradarioIdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        app = ApplicationProvider.getApplicationContext();
        // The authority string must match the provider's authority in the manifest.
        Robolectric.setupContentProvider(DradarioIdContentProvider.class, "com.dradario.guitar.tuner.com.dradario.id.provider");
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        // requireView throws while the current fragment has no view, so callers first wait for the
        // fragment type.
        return ((TextView) screen().requireView().findViewById(id)).getText().toString();
    }

    private static void waitFor(String what, BooleanSupplier done) {
        // The condition is checked before each round: at most 500 rounds of 10 ms, about 5 seconds
        // of sleep, then a final idle and the assertion named by what; an already true condition
        // costs one idle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, done.getAsBoolean());
    }

    /** Launcher activity; the consent is accepted when asked (first start). */
    private void launch(Class<? extends Fragment> reached) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(FreeActivity.class, launch).setup().get();
        // The consent dialog appears asynchronously after the splash, so it is answered inside the
        // polling; on a start with stored consent none shows and the condition just waits for the
        // fragment.
        waitFor(reached.getSimpleName() + " reached", () -> {
            ConsentDialog consent = (ConsentDialog) activity.getSupportFragmentManager().findFragmentByTag(ConsentDialog.TAG);
            if (consent != null && consent.getDialog() != null && consent.getDialog().isShowing()) {
                ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return reached.isInstance(screen());
        });
    }

    private View page(int position) {
        ViewPager2 pager = ((OnboardingFragment) screen()).getBinding().viewPager;
        // ViewPager2's first child is its internal RecyclerView; findViewHolderForAdapterPosition
        // gives null until the page is laid out, so page returns null and callers wait.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void firstRunGoesThroughOnboardingToMainOnceAndNotNowAsksAgain() {
        launch(OnboardingFragment.class);
        waitFor("page 1 laid out", () -> page(0) != null);
        page(0).findViewById(R.id.text_button_continue).performClick();
        waitFor("page 2 selected", () -> ((OnboardingFragment) screen()).getBinding().viewPager.getCurrentItem() == 1
                && page(1) != null);

        // Continue on the second page neither leaves onboarding nor grants premium here.
        page(1).findViewById(R.id.text_button_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof OnboardingFragment);
        assertFalse(app.preferences.isPremium());

        TextView closeLabel = page(1).findViewById(R.id.text_close);
        assertEquals("Close", closeLabel.getText().toString());
        assertTrue(closeLabel.isShown());
        // The close control shows on the second page only.
        assertFalse(page(0).findViewById(R.id.text_close).isShown());
        page(1).findViewById(R.id.image_close).performClick();
        // Closing onboarding opens the dialog fragment tagged AskAgainDialogFragment; its no
        // button leads to main, marks onboarding completed and leaves premium off.
        waitFor("asked again", () -> activity.getSupportFragmentManager().findFragmentByTag("AskAgainDialogFragment") != null);
        AskAgainDialogFragment askAgain = (AskAgainDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AskAgainDialogFragment");
        askAgain.requireView().findViewById(R.id.btn_no).performClick();
        waitFor("main after not now", () -> screen() instanceof MainFragment);
        assertTrue(app.preferences.isOnboardingCompleted());
        assertFalse(app.preferences.isPremium());

        // A second start in the same test, with onboarding completed and consent stored, must land
        // on main again.
        launch(MainFragment.class);
    }

    @Test
    public void lockedTabOpensSubscriptionScreenBuyStaysUnpaidCloseReturnsAndDay3OpensSpecialOffer() {
        // Set before launch, so this start skips onboarding and goes to main.
        app.preferences.setOnboardingCompleted(true);
        launch(MainFragment.class);
        screen().requireView().findViewById(R.id.forkTab).performClick();
        waitFor("subscription screen", () -> screen() instanceof PurchaseFragment);
        assertEquals(app.getString(R.string.onboarding_title_2), text(R.id.text_title));
        // The store's price ("$" while the store has none) fills the bundled config's text
        waitFor("price in the subscription text", () -> text(R.id.text_subtitle).contains("$"));

        // Continue on the subscription screen leaves the screen in place and premium off.
        screen().requireView().findViewById(R.id.text_button_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof PurchaseFragment);
        assertFalse(app.preferences.isPremium());

        screen().requireView().findViewById(R.id.image_close).performClick();
        waitFor("back on main", () -> screen() instanceof MainFragment);

        // The test feeds the day-3 event and then the tuner_opened promo event; after both, the
        // special offer must fill the container.
        activity.onDayEvent(3);
        activity.onEvent(new PromoEvent("tuner_opened"));
        waitFor("special offer screen", () -> screen() instanceof SpecialOfferFragment);
        assertEquals(app.getString(R.string.ui_special_offer_title), text(R.id.text_title));
        waitFor("price in the offer text", () -> text(R.id.text_subtitle).contains("$"));
        screen().requireView().findViewById(R.id.image_close).performClick();
        waitFor("back on main after the offer", () -> screen() instanceof MainFragment);
    }

    @Test
    public void aLaterStartInTheSameProcessDeliversOnlyItsOwnEvents() {
        app.preferences.setOnboardingCompleted(true);
        launch(MainFragment.class);
        screen().requireView().findViewById(R.id.forkTab).performClick();
        waitFor("subscription screen", () -> screen() instanceof PurchaseFragment);
        screen().requireView().findViewById(R.id.image_close).performClick();
        waitFor("back on main", () -> screen() instanceof MainFragment);
        // The first activity finishes while the process, its singletons and its Application stay.
        activity.finish();

        launch(MainFragment.class);
        // until is fixed before waiting, so waitFor spins about one second of real time, giving
        // any replayed event time to switch the screen.
        long until = System.currentTimeMillis() + 1_000;
        waitFor("a second on main", () -> System.currentTimeMillis() > until);
        assertTrue("the first start's lock_item_click is not replayed", screen() instanceof MainFragment);
        screen().requireView().findViewById(R.id.forkTab).performClick();
        waitFor("subscription screen on the second start", () -> screen() instanceof PurchaseFragment);
    }

    @Test
    public void closingAnImagePromoReturnsToMain() throws Exception {
        // Inserts a graphics promo in front of the bundled ones by replacing the first "promos": [
        // opening; the pattern must match the file's spacing exactly, or replaceFirst changes
        // nothing and the promo never exists.
        String bundled = new String(Files.readAllBytes(Paths.get("src/main/assets/data/promos.json")), StandardCharsets.UTF_8);
        ConfigServer server = ConfigServer.start(8089, bundled.replaceFirst("\"promos\": \\[",
                "\"promos\": [{\"promoName\":\"art\",\"promoType\":\"graphics_promo\",\"src_image\":\"http://localhost:1/a.png\","
                + "\"totalImpressionsLimit\":-1,\"handlers\":[{\"eventName\":\"art\",\"impressionIndex\":1,\"comparator\":\"Mod\"}]},"));
        try {
            app.preferences.setOnboardingCompleted(true);
            launch(MainFragment.class);
            activity.onEvent(new PromoEvent("art"));
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            // The one-element array lets the lambda keep the peeked intent; peeking leaves it
            // queued.
            waitFor("image promo opened", () -> (started[0] = shadowOf(activity).peekNextStartedActivityForResult()) != null);
            // The promo activity is built from the intent the host started for result.
            GraphicsActivity promo = Robolectric.buildActivity(GraphicsActivity.class, started[0].intent).setup().get();
            promo.findViewById(R.id.buttonClose).performClick();
            // Hands the promo's result code and intent back to the host as a finished child would;
            // without it the host never learns the promo closed.
            shadowOf(activity).receiveResult(started[0].intent, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
            waitFor("back on main", () -> screen() instanceof MainFragment && !activity.isFinishing());
        } finally {
            // Stopped in finally so port 8089 is free again even when an assertion fails.
            server.stop();
        }
    }
}

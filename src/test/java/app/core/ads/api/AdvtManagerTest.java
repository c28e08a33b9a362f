/*
 * Robolectric tests of AdvtManager driving a MoPub banner and interstitial on a plain activity.
 * They assert on listener callbacks, on the banner view's children and on the interstitial's
 * dialog. startManager builds the manager with an ad-free check backed by the adFree field and
 * initialises the SDK with a two-unit AdConfig. In the init callback it sets the config and loads
 * both ad types, then it idles the main looper. Tests set adFree before or after startup to check
 * that ads are withheld or removed.
 */
package app.core.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvtManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback as its kind plus the ad type, with the error for failures, so tests
     * can compare the exact sequence.
     */
    private final AdvtListener recorder = new AdvtListener() {
        @Override public void onAdvtLoaded(Advt advt) { events.add("loaded " + advt.getType()); }
        @Override public void onAdvtFailed(Advt advt, AdvtError error) { events.add("failed " + advt.getType() + " " + error); }
        @Override public void onAdvtShown(Advt advt) { events.add("shown " + advt.getType()); }
        @Override public void onAdvtClicked(Advt advt) { events.add("clicked " + advt.getType()); }
        @Override public void onAdvtClosed(Advt advt) { events.add("closed " + advt.getType()); }
    };
    private Activity activity;
    private MopubBannerAdvt banner;
    private boolean adFree;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new MopubBannerAdvt(activity);
    }

    private AdvtManager startManager() {
        // The ad-free lambda reads the adFree field on every call, so a test can flip it before or
        // after the manager starts.
        AdvtManager manager = new AdvtManager(banner, new MopubInterstitialAdvt(activity), () -> adFree);
        manager.addListener(recorder);
        AdConfig config = new AdConfig("banner-unit", "interstitial-unit");
        // The config and both loads are issued inside the SDK's initialisation callback, once that
        // callback runs.
        new MopubSdk(activity).initialize(config, () -> {
            manager.setAdConfig(config);
            manager.loadAd(AdvtType.BANNER, "main", null);
            manager.loadAd(AdvtType.INTERSTITIAL, "main", null);
            return kotlin.Unit.INSTANCE;
        });
        // Idling the main looper runs the queued initialisation and load work before anything is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void bannerAndInterstitialLoadAndShow() {
        AdvtManager manager = startManager();
        assertEquals(1, banner.getView().getChildCount());
        assertTrue(((TextView) banner.getView().getChildAt(0)).getText().toString().startsWith("Ad"));
        banner.getView().performClick();

        assertTrue(manager.showAdvt(AdvtType.INTERSTITIAL, activity, "main"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The last entry is a fresh interstitial load that follows the close.
        assertEquals(List.of("loaded BANNER", "shown BANNER", "loaded INTERSTITIAL", "clicked BANNER",
                "shown INTERSTITIAL", "closed INTERSTITIAL", "loaded INTERSTITIAL"), events);
    }

    @Test
    public void noAdWhenAdFree() {
        adFree = true;
        AdvtManager manager = startManager();

        assertEquals(0, banner.getView().getChildCount());
        assertFalse(manager.showAdvt(AdvtType.INTERSTITIAL, activity, "main"));
        assertNull(ShadowDialog.getLatestDialog());
        // Across startup and the show attempt exactly one callback fires, an interstitial failure;
        // the banner reports nothing.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed INTERSTITIAL"));
    }

    @Test
    public void bannerGoesWhenTheUserBecomesAdFree() {
        AdvtManager manager = startManager();
        adFree = true;
        // After re-attaching with adFree now true, the banner view must be empty.
        manager.attach(activity);

        assertEquals(0, banner.getView().getChildCount());
    }

    @Test
    public void interstitialNotYetLoadedIsReportedAsNoFill() {
        // With no config set and nothing loaded, showing at once must fail and report NoFillError
        // exactly once.
        AdvtManager manager = new AdvtManager(banner, new MopubInterstitialAdvt(activity), () -> false);
        manager.addListener(recorder);

        assertFalse(manager.showAdvt(AdvtType.INTERSTITIAL, activity, "main"));
        assertEquals(List.of("failed INTERSTITIAL " + AdvtError.NoFillError.INSTANCE), events);
    }
}

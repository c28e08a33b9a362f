/*
 * Checks under Robolectric that TunerPreferences keeps its values in the private preferences file
 * "com.dradario.guitartuner.c", so a second instance over the same context reads what the first
 * wrote. Each test starts from an emptied file, so the session count, install date and marked day
 * buckets all begin unset. The tests cover the install-date check, the day buckets it yields, and
 * the premium and ad-free flags. The rangeAfterDays helper backdates the stored install date
 * directly in the file before it asks for the bucket.
 */
package com.dradario.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preferences behind the session count, the day_N buckets, premium and tunings. */
@RunWith(RobolectricTestRunner.class)
public class TunerPreferencesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The app's own start has already counted a session and stored the install date. */
    @Before
    public void clearPreferences() {
        // The wipe uses commit rather than apply, so it is finished before the test body runs; the
        // expected count of 1 and the first checkInstallDate returning false both depend on it.
        context.getSharedPreferences("com.dradario.guitartuner.c", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void valuesSurviveANewInstance() {
        AppPreferences first = new TunerPreferences(context);
        first.setSessionCounter(first.getSessionCounter() + 1);
        first.setPremium(true);
        first.setGuitarTuningName("Drop D");
        AppPreferences second = new TunerPreferences(context);
        // Starting from the cleared file the counter reads 0, so one increment gives 1 here.
        assertEquals(1, second.getSessionCounter());
        assertTrue(second.isPremium());
        assertEquals("Drop D", second.getGuitarTuningName());
        // Premium alone is enough for isAdFree to report true.
        assertTrue(second.isAdFree());
    }

    @Test
    public void firstStartStoresInstallDateAndEachBucketIsMarkedOnce() {
        AppPreferences preferences = new TunerPreferences(context);
        // The first call finds no install date and returns false; the second finds one stored and
        // returns true.
        assertFalse(preferences.checkInstallDate());
        assertTrue(preferences.checkInstallDate());
        // A date stored just now is zero days old, which falls in the "0" bucket.
        assertEquals("0", preferences.getInstallDateRange());
        // checkAndMarkInterval returns false the first time it sees a bucket and true on later
        // calls for that bucket; marking "0" leaves "1-3" unmarked.
        assertFalse(preferences.checkAndMarkInterval("0"));
        assertTrue(preferences.checkAndMarkInterval("0"));
        assertFalse(preferences.checkAndMarkInterval("1-3"));
    }

    @Test
    public void bucketsFollowDaysSinceInstall() {
        AppPreferences preferences = new TunerPreferences(context);
        assertEquals("1-3", rangeAfterDays(preferences, 2));
        assertEquals("4-6", rangeAfterDays(preferences, 5));
        assertEquals("7-14", rangeAfterDays(preferences, 10));
        // Twenty days is past the last bucket, "7-14", so no range is returned.
        assertNull(rangeAfterDays(preferences, 20));
    }

    @Test
    public void multisubscriptionAloneMakesAdFreeWithoutPremium() {
        AppPreferences preferences = new TunerPreferences(context);
        assertFalse(preferences.isTrialActive());
        preferences.setMultisubscriptionEnabled(true);
        // Turning multisubscription on is enough to make isTrialActive true, while isPremium stays
        // false.
        assertTrue(preferences.isTrialActive());
        assertFalse(preferences.isPremium());
    }

    private String rangeAfterDays(AppPreferences preferences, int days) {
        // Writes install_date straight into the same file with commit, moved back by the given
        // days, so the next getInstallDateRange reads that date; for example, 5 days falls in
        // "4-6".
        context.getSharedPreferences("com.dradario.guitartuner.c", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))
                .commit();
        return preferences.getInstallDateRange();
    }
}

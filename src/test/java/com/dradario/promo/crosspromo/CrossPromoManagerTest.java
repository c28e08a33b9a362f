/*
 * Checks the tracking link that CrossPromoManager.openStore starts when Guitar promotes Metronome.
 * The test takes the intent that Robolectric recorded as the next started activity and compares
 * its whole data string.
 */
package com.dradario.promo.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dradario.promo.crosspromo.model.StoreLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoManagerTest {

    @Test
    public void trackingLinkCarriesTheDonorNameEncoded() {
        Application app = RuntimeEnvironment.getApplication();
        new CrossPromoManager(app).openStore(CrossPromoApp.Guitar.INSTANCE, CrossPromoApp.Metronome.INSTANCE,
                new StoreLink(2, "market://details?id=com.dradario.metronomefree"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // In the expected link, the donor's name is form-encoded (space as +) in c, and the
        // donor's package is in af_siteid. The store link is in af_sub1, with ':', '/', '?' and
        // '=' percent-encoded. The 2 given to StoreLink appears as card_3.
        assertEquals("https://app.appsflyer.com/com.dradario.metronomefree?pid=cross_promo&c=Real+Guitar"
                + "&af_sub1=market%3A%2F%2Fdetails%3Fid%3Dcom.dradario.metronomefree&af_adset=more_apps"
                + "&af_ad=card_3&af_siteid=com.dradario.guitar", started.getDataString());
    }
}

/*
 * Checks what SupportMail.send starts: a chooser that wraps a mailto SENDTO intent carrying the
 * given address, the app name as the subject, and a body of device data followed by the user
 * entries. The intent is not recorded at once, so the test polls the shadow activity and runs the
 * main looper between waits before it inspects anything.
 */
package com.dradario.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.dradario.support.email.EmailParams;
import com.dradario.support.email.UserParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SupportMailTest {

    @Test
    public void startsChooserWithMailIntentAndDeviceData() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so it is in a state where
        // it can start other activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SupportMail.Companion.send(activity, new EmailParams("support@test.example", null),
                new UserParams(true, Collections.singletonMap("Tuning", "Standard")));

        ShadowActivity shadow = shadowOf(activity);
        // The loop polls up to 500 times with 10 ms sleeps, about 5 s in all. It idles the main
        // looper each round so that posted work runs, and it stops as soon as a start is recorded.
        // peek leaves that intent queued for the next line.
        for (int i = 0; i < 500 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent chooser = shadow.getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@test.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // no subject given: the app name
        assertEquals("Guitar Tuner", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The expected body has the device line first, then a line with the Android version, then
        // "PRO: true" for the true given to UserParams. The single map entry "Tuning: Standard"
        // comes last, with no trailing newline.
        assertTrue(body, body.startsWith("Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"));
        assertTrue(body, body.contains("\nAndroid version: " + Build.VERSION.RELEASE + "\n"));
        assertTrue(body, body.contains("\nPRO: true\n"));
        assertTrue(body, body.endsWith("\nTuning: Standard"));
    }
}

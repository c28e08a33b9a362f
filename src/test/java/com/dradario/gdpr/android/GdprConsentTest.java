/*
 * Drives the consent library's popup and settings screens under Robolectric and checks both what
 * it stores and what it reports to listeners. setUp clears the library's preferences file,
 * initializes the controller singleton with the application and registers a Recorder, which turns
 * each listener callback into a "name:value" string; tearDown unregisters it so a later test's
 * singleton does not keep calling an old recorder. The host activity is built after
 * initialization, and showConsentDialog and showSettings are called on the singletons without it;
 * the tests then find the dialog fragment and the started screens on that host. So the order is
 * fixed: clear, initialize, register, build the host, then request a screen.
 */
package com.dradario.gdpr.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dradario.gdpr.android.confirmation.PrivacySettingsActivity;
import com.dradario.gdpr.android.confirmation.PrivacySettingsWithContactActivity;
import com.dradario.gdpr.android.controller.ConsentDialogConfig;
import com.dradario.gdpr.android.controller.ConsentListener;
import com.dradario.gdpr.android.controller.GDPR;
import com.dradario.gdpr.android.controller.GdprController;
import com.dradario.gdpr.android.dialog.ConsentDialog;
import com.dradario.gdpr.base.ConsentLanguage;
import com.dradario.gdpr.base.ConsentMode;
import com.dradario.guitartuner.consent.ConsentPrivacyPolicies;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    /** Records what the library tells its listeners. */
    private static final class Recorder implements ConsentListener {
        /**
         * Keeps order and duplicates, but the tests only check membership with contains.
         */
        final List<String> calls = new ArrayList<>();
        @Override public void onConsentUpdated(boolean consent) { calls.add("updated:" + consent); }
        @Override public void setAnalyticsConsent(boolean consent) { calls.add("analytics:" + consent); }
        @Override public void onConsentResult(boolean consent) { calls.add("result:" + consent); }
        @Override public void contactSupport() { calls.add("support"); }
    }

    private final Recorder recorder = new Recorder();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the clearing is done before initialize runs; a consent
        // stored by an earlier test would otherwise make showDialog answer at once, as
        // storedConsentAnswersAtOnceWithoutDialog shows.
        app.getSharedPreferences("dradario_gdpr_consent", Context.MODE_PRIVATE).edit().clear().commit();
        GdprController.INSTANCE.initialize(app);
        GDPR.INSTANCE.addListener(recorder);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        GDPR.INSTANCE.removeListener(recorder);
    }

    private ConsentDialog showDialog() {
        // STRICT mode is what makes the dialog non-cancelable below. Idling lets the fragment
        // transaction commit; findFragmentByTag returns null when no dialog was added, which the
        // stored-consent test relies on.
        GDPR.INSTANCE.showConsentDialog(new ConsentDialogConfig("Guitar Tuner", ConsentMode.STRICT,
                ConsentLanguage.Default, ConsentPrivacyPolicies.getPolicies()));
        shadowOf(Looper.getMainLooper()).idle();
        return (ConsentDialog) host.getSupportFragmentManager().findFragmentByTag(ConsentDialog.TAG);
    }

    @Test
    public void dialogShowsPartnersAndAcceptIsStored() {
        ConsentDialog dialog = showDialog();
        assertNotNull(dialog);
        // A non-cancelable DialogFragment cannot be dismissed by back or an outside tap, so only
        // the buttons end it.
        assertFalse("strict mode", dialog.isCancelable());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        String partners = ((TextView) alert.findViewById(R.id.al_gdpr_tv_consent_partners)).getText().toString();
        // The partner list comes from the policies passed in the config; the check requires two
        // specific partner names in its text.
        assertTrue(partners.contains("Tapjoy") && partners.contains("Amplitude"));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting both reports result:true to listeners and persists the accepted state read
        // back through getConsentState.
        assertTrue(recorder.calls.contains("result:true"));
        assertTrue(GDPR.INSTANCE.getConsentState().isAccepted());
    }

    @Test
    public void storedConsentAnswersAtOnceWithoutDialog() {
        ((AlertDialog) showDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the next assertion sees only callbacks from the second request.
        recorder.calls.clear();

        // With accepted consent stored, the second request adds no dialog fragment yet still
        // reports result:true to listeners straight away.
        assertNull(showDialog());
        assertTrue(recorder.calls.contains("result:true"));
    }

    @Test
    public void leavingPopupSettingsIsARefusalAndRelaunchesHost() {
        ((AlertDialog) showDialog().getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivity();
        // The neutral button starts the popup's settings variant, PrivacySettingsActivity.
        assertEquals(PrivacySettingsActivity.class.getName(), settings.getComponent().getClassName());

        // Built from the very intent the host started, so any extras the library put on it reach
        // the screen.
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class, settings).setup().get();
        // Leaving the settings reached from the popup with back counts as refusal: result:false, a
        // not-accepted state, and a new start of the host carrying extra_closed_from_consent set
        // to true.
        screen.onBackPressed();

        assertTrue(recorder.calls.contains("result:false"));
        assertFalse(GDPR.INSTANCE.getConsentState().isAccepted());
        Intent relaunch = shadowOf(host).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("extra_closed_from_consent", false));
    }

    @Test
    public void showSettingsOpensScreenAndKeepsChange() {
        GdprController.INSTANCE.showSettings();
        Intent settings = shadowOf(host).getNextStartedActivity();
        // Opened outside the popup, settings use the variant with a contact button.
        assertEquals(PrivacySettingsWithContactActivity.class.getName(), settings.getComponent().getClassName());

        PrivacySettingsWithContactActivity screen =
                Robolectric.buildActivity(PrivacySettingsWithContactActivity.class, settings).setup().get();
        ((SwitchMaterial) screen.findViewById(R.id.al_gdpr_si_advertising).findViewById(R.id.sw_settings_item)).setChecked(false);
        View contact = screen.findViewById(R.id.al_gdpr_btn_contact);
        assertEquals(View.VISIBLE, contact.getVisibility());
        contact.performClick();
        // Save persists the switches (advertising off, analytics still on), reports updated:false
        // and finishes the screen; the contact click before it reported support, and no popup
        // result is sent.
        screen.findViewById(R.id.al_gdpr_btn_save).performClick();

        assertFalse(GDPR.INSTANCE.getConsentState().getAdvertisingEnabled());
        assertTrue(GDPR.INSTANCE.getConsentState().getAnalyticsEnabled());
        assertTrue(recorder.calls.contains("support"));
        assertTrue(recorder.calls.contains("updated:false"));
        assertFalse("not a popup answer", recorder.calls.contains("result:true"));
        assertTrue(screen.isFinishing());
    }
}

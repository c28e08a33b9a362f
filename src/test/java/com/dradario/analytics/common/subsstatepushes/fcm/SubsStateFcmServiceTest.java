/*
 * Robolectric tests for SubsStateFcmService running inside PushApp, a test application whose FCM
 * component is a CommonEventLogger over a recording NoOpAnalyst. One test sends three data
 * messages and expects only the two ua_events pushes to be rebroadcast and logged. The other
 * expects FcmMessageHandler to decline a message without pushType and broadcast nothing.
 */
package com.dradario.analytics.common.subsstatepushes.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.NoOpAnalyst;
import app.analytics.tracking.events.CommonEventLogger;
import app.core.analytics.subs.fcm.FcmComponent;

@RunWith(RobolectricTestRunner.class)
@Config(application = SubsStateFcmServiceTest.PushApp.class)
public class SubsStateFcmServiceTest {
    public static final class PushApp extends Application implements FcmComponentProvider {
        final List<String> logged = new ArrayList<>();
        private final CommonEventLogger logger = new CommonEventLogger(new NoOpAnalyst(false) {
            @Override
            public void logEvent(String event, Map<String, String> params) {
                logged.add(event + " " + params);
            }
        });

        @Override
        public FcmComponent getComponent() {
            return logger;
        }
    }

    @Test
    public void subscriptionStatePushIsRebroadcastAndLogged() {
        PushApp app = ApplicationProvider.getApplicationContext();
        SubsStateFcmService service = Robolectric.setupService(SubsStateFcmService.class);

        service.onMessageReceived(new RemoteMessage.Builder("fcm").setData(Map.of("pushType", "ua_events_renewed", "value", "yearly")).build());
        service.onMessageReceived(new RemoteMessage.Builder("fcm").setData(Map.of("pushType", "ua_events_expired", "value", "")).build());
        // A push of any other type, here promo, must be neither broadcast nor logged.
        service.onMessageReceived(new RemoteMessage.Builder("fcm").setData(Map.of("pushType", "promo", "value", "x")).build());
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        // The first rebroadcast is addressed explicitly to SubsAnalyticsFcmReceiver.
        assertEquals(SubsAnalyticsFcmReceiver.class.getName(), sent.get(0).getComponent().getClassName());
        // An empty value is dropped: the expired push carries no value extra and logs {}.
        assertFalse(sent.get(1).hasExtra("value"));
        assertEquals(List.of("ua_events_renewed {value=yearly}", "ua_events_expired {}"), app.logged);
    }

    @Test
    public void pushWithoutTypeIsNotHandled() {
        SubsStateFcmService service = Robolectric.setupService(SubsStateFcmService.class);
        assertFalse(new FcmMessageHandler(service).handleMessage(new RemoteMessage.Builder("fcm").setData(Map.of("value", "x")).build()));
        assertTrue(shadowOf((Application) ApplicationProvider.getApplicationContext()).getBroadcastIntents().isEmpty());
    }
}

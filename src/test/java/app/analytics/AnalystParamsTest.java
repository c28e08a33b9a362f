/*
 * Robolectric tests that log events through an analyst built by AnalystParams and check what
 * reaches a local InhouseCollector. One test also checks Robolectric's captured Firebase log.
 * setUp starts the collector before it builds the analyst, and tearDown stops the collector after
 * every test. The events helper polls the collector, keeps only the posts that carry this
 * analyst's client key, and flattens their JSON event arrays so that tests can assert on names and
 * properties.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.dradario.guitar.tuner.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.inhouse.InhouseAnalyst;
import analytics.inhouse.InhouseAnalystParams;
import analytics.inhouse.collector.InhouseCollector;

@RunWith(RobolectricTestRunner.class)
public class AnalystParamsTest {
    private InhouseCollector collector;
    private Analyst analyst;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The collector listens on the port from the app's inhouse_analytics_url string, so the
        // analyst's posts arrive here. Only the port of the parsed URL is used.
        collector = new InhouseCollector(Uri.parse(app.getString(R.string.inhouse_analytics_url)).getPort());
        analyst = new AnalystParams(app, false, new AppMetricsParams("metrics-key"), new AppsFlyerParams("flyer-key"),
                new InhouseAnalystParams("inhouse-key", InhouseAnalyst.Environment.DefaultEnvironment.INSTANCE));
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    /**
     * Waits until the requested number of this analyst's posts has arrived, or about five seconds
     * pass, then returns the events of all of them. On timeout it returns what it has and leaves
     * the count check to the caller.
     */
    private List<JSONObject> events(int posts) throws Exception {
        // the app under test logs its own events to the same collector: count this analyst's posts only
        List<InhouseCollector.Post> ours = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 5000;
        while (ours.size() < posts && System.currentTimeMillis() < deadline) {
            // The list is rebuilt from the collector's answer on every pass rather than appended
            // to, so no post is counted twice.
            ours.clear();
            for (InhouseCollector.Post post : collector.awaitPosts(0, 1, TimeUnit.SECONDS)) {
                if ("inhouse-key".equals(post.fields.get("client"))) ours.add(post);
            }
            Thread.sleep(20);
        }
        List<JSONObject> events = new ArrayList<>();
        for (InhouseCollector.Post post : ours) {
            // Each of this analyst's posts must use the events topic and carry its events as a
            // JSON array in the e field.
            assertEquals("events", post.headers.get("topic"));
            JSONArray array = new JSONArray(post.fields.get("e"));
            for (int i = 0; i < array.length(); i++) events.add(array.getJSONObject(i));
        }
        return events;
    }

    @Test
    public void eventWithParamsReachesFirebaseAndTheCollector() throws Exception {
        analyst.logEvent("setting_tap_on_tune", Collections.singletonMap("tune", "Drop D"));

        List<JSONObject> events = events(1);
        assertEquals(1, events.size());
        assertEquals("setting_tap_on_tune", events.get(0).getString("event_type"));
        assertEquals("Drop D", events.get(0).getJSONObject("event_properties").getString("tune"));
        boolean toFirebase = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Any FirebaseAnalytics log line that starts with the event name and contains the
            // parameter value counts as delivery.
            toFirebase |= item.msg.startsWith("event setting_tap_on_tune") && item.msg.contains("Drop D");
        }
        assertTrue(toFirebase);
    }

    @Test
    public void sessionStartIsFilteredAndUntimedEventsAreSent() throws Exception {
        analyst.logSimpleEvent("session_start");
        analyst.logUntimedEvent("Auto_On");

        // Asking for two posts makes the helper wait out its whole deadline unless a second post
        // arrives. That gives a session_start that got through time to show up, and only Auto_On
        // may remain.
        List<JSONObject> events = events(2);
        assertEquals(1, events.size());
        assertEquals("Auto_On", events.get(0).getString("event_type"));
    }

    @Test
    public void mopubImpressionPayloadIsSentAsNestedObject() throws Exception {
        analyst.logEvent("ad_impression_show_mopub", Collections.singletonMap("mopub_json", "{\"adunit\":\"main\"}"));

        JSONObject properties = events(1).get(0).getJSONObject("event_properties");
        assertEquals("main", properties.getJSONObject("mopub_json").getString("adunit"));
        // The JSON string given as the parameter value must arrive parsed into an object, not as
        // the raw string.
        assertFalse(properties.get("mopub_json") instanceof String);
    }
}

package app.core.analytics.subs.fcm;

/**
 * What the subscription-state push receiver needs from the app: a place to log the push.
 */
public interface FcmComponent {
    void logPushEvent(String pushType, String value);
}

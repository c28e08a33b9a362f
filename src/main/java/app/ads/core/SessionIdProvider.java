package app.ads.core;

/**
 * The number of the current user session, as the ad side reads it.
 */
public interface SessionIdProvider {
    int getSessionId();
}

/*
 * Counts app sessions across launches. The constructor restores the last stored number from a
 * private preferences file, and each start() moves to the next number and writes it back.
 * getSession() returns the current number until the next start().
 */
package app.user.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers the app's sessions: each start() begins the next one and keeps its number.
 */
public final class UserSessionManager {
    private static final String KEY_SESSION_ID = "session_id";
    private final SharedPreferences preferences;
    private Session session;

    public UserSessionManager(Context context) {
        this.preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
        this.session = new Session(preferences.getInt(KEY_SESSION_ID, 0));
    }

    public void start() {
        // With nothing stored the count begins at 0, so the first start() gives session 1.
        session = new Session(session.getId() + 1);
        preferences.edit().putInt(KEY_SESSION_ID, session.getId()).apply();
    }

    public Session getSession() {
        return session;
    }

    public static final class Session {
        private final int id;

        Session(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}

// Stand-in for the AppMetrica (Yandex Metrica) starter: activation is only written to the log.
package app.core.analytics.metrics;

import android.content.Context;
import android.util.Log;

public final class AppMetricsInitializer {
    public AppMetricsInitializer(Context context, String apiKey) {
        Log.i("AppMetrica", "activated for " + context.getPackageName());
    }
}

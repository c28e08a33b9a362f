/*
 * Provides one map of two HTTP headers that InhouseAnalyst passes to its client. getDefaultHeaders
 * returns that same raw-typed map on every call.
 */
package analytics.inhouse;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class InhouseHeaders {

    /**
     * Built once, when the class loads.
     */
    private static final Map<String, String> DEFAULT_HEADERS = MapsKt.mapOf(
            TuplesKt.to("Content-Type", "application/x-www-form-urlencoded"),
            TuplesKt.to("topic", "events")
    );

    @NotNull
    public static Map getDefaultHeaders() {
        return DEFAULT_HEADERS;
    }
}

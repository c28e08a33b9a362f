/*
 * Default error handler for config loading: given the loader and an attempt number, it picks which
 * fallback response to use.
 */
package app.config.manager;

import com.dradario.custompromos.loader.BaseConfigLoader;
import com.dradario.custompromos.loader.ConfigResponse;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResponseSelector extends Lambda implements Function2 {

    public static final ResponseSelector INSTANCE = new ResponseSelector();

    public final ConfigResponse invoke(BaseConfigLoader loader, int attempt) {
        Intrinsics.checkParameterIsNotNull(loader, "loader");
        // Example: attempt 1 returns loader.getCachedConfig(), while attempt 2 or any other number
        // returns loader.getDefaultConfig().
        return attempt == 1 ? loader.getCachedConfig() : loader.getDefaultConfig();
    }

    @Override
    public Object invoke(Object loader, Object attempt) {
        // The generic entry point unboxes the attempt from any Number before delegating.
        return invoke((BaseConfigLoader) loader, ((Number) attempt).intValue());
    }

    ResponseSelector() {
        super(2);
    }
}

/*
 * Retry predicate for config loading: for each failure number up to a threshold, it reloads
 * through a supplied strategy, passes the result to the ConfigManager and allows another attempt;
 * beyond the threshold it stops.
 */
package com.dradario.custoppromos.compat;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.loader.ConfigLoader;

import rx.functions.Func2;

public class ErrorStrategyWithRetry implements Func2<Integer, Throwable, Boolean> {

    private int mRetryThreshold;
    private ConfigManager mManager;
    private ConfigLoader mLoader;
    private Func2<ConfigLoader, Integer, ConfigResponse> mStrategy;

    public ErrorStrategyWithRetry(
            ConfigManager manager,
            ConfigLoader loader, Func2<ConfigLoader, Integer, ConfigResponse> strategy, int retryThreshold
    ) {
        mStrategy = strategy;
        mRetryThreshold = retryThreshold;
        mManager = manager;
        mLoader = loader;
    }

    @Override
    public Boolean call(Integer retry, Throwable throwable) {
        // The limit is inclusive: with a threshold of 3, retries 1 to 3 reload and retry 4 returns
        // false.
        if (retry > mRetryThreshold) {
            return false;
        } else {
            // The reload runs synchronously inside the predicate, so an exception from the
            // strategy or the manager escapes from call; the throwable argument is not read.
            mManager.onConfigUpdated(mStrategy.call(mLoader, retry));
            return true;
        }
    }
}

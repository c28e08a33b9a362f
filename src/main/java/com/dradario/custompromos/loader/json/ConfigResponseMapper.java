/*
 * Single shared, stateless function that turns a LoaderResult into a ConfigResponse. A status code
 * in 200..299 yields a NETWORK response built from the result's values and json. Any other status
 * code throws.
 */
package com.dradario.custompromos.loader.json;

import com.dradario.custompromos.loader.ConfigResponse;
import com.dradario.custompromos.loader.json.network.LoaderResult;

import i.a.v.g_2;

final class ConfigResponseMapper<T, R> implements g_2<LoaderResult, ConfigResponse> {
    public static final ConfigResponseMapper INSTANCE;

    @Override
    public final ConfigResponse apply(LoaderResult loaderResult) {
        ConfigResponse response;
        // Both bounds are inclusive, so 200 and 299 pass. A 304 or 500 throws, for example with
        // the message "Failed to load remote config. Error code: 304".
        if (200 <= loaderResult.statusCode && 299 >= loaderResult.statusCode) {
            response = ConfigResponse.fromNetwork(loaderResult.values, loaderResult.json);
        } else {
            throw new IllegalStateException("Failed to load remote config. Error " 
                    + "code: " + loaderResult.statusCode);
        }

        return response;
    }

    static {
        ConfigResponseMapper mapper = new ConfigResponseMapper();
        INSTANCE = mapper;
    }
}

/*
 * Callback for a config update: success with the response, or failure.
 */
package com.dradario.custoppromos.loader;

import com.dradario.custoppromos.ConfigResponse;

public interface ConfigLoaderListener {
    void onConfigUpdated(ConfigResponse response);

    void onConfigUpdateFailed();
}

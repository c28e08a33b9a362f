// Stand-in for the MoPub SDK (not served): the error codes the app maps.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE,
    NETWORK_TIMEOUT,
    NO_CONNECTION,
    INTERNAL_ERROR,
    UNSPECIFIED,
    ADAPTER_NOT_FOUND
}

// Stand-in for the MoPub SDK (not served).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}

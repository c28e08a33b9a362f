// Stand-in for the MoPub SDK's ad view controller (not served): the stand-in SDK mediates no
// network, so no base ad class name is ever reported.
package com.mopub.mobileads;

public class AdViewController {
    public String getBaseAdClassName() {
        return null;
    }
}

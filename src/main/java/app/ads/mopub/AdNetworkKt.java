package app.ads.mopub;

import com.mopub.mobileads.AdViewController;

import kotlin.text.StringsKt;

public final class AdNetworkKt {
    /**
     * Returns null when the controller reports no base ad class name; otherwise returns one of the
     * lowercase network keys below.
     */
    public static final String getAdNetwork(AdViewController currentAdNetwork) {
        String baseAdClassName = currentAdNetwork.getBaseAdClassName();
        return baseAdClassName != null ? toNetworkName(baseAdClassName) : null;
    }

    /**
     * Checks run in a fixed order and the first match wins; a name matching none of them falls
     * back to "mopub".
     */
    private static final String toNetworkName(String str) {
        String simpleClassName = StringsKt.L0(str, '.', null, 2, null);
        if (StringsKt.Q(simpleClassName, "Facebook", false, 2, null)) {
            return "facebook";
        }
        if (StringsKt.Q(simpleClassName, "AppLovin", false, 2, null)) {
            return "app_lovin";
        }
        if (StringsKt.Q(simpleClassName, "IronSource", false, 2, null)) {
            return "iron_source";
        }
        if (StringsKt.Q(simpleClassName, "Unity", false, 2, null)) {
            return "unity";
        }
        if (StringsKt.Q(simpleClassName, "Verizon", false, 2, null)) {
            return "verizon";
        }
        if (StringsKt.Q(simpleClassName, "Vungle", false, 2, null)) {
            return "vungle";
        }
        return StringsKt.Q(simpleClassName, "Google", false, 2, null) ? "google" : "mopub";
    }
}

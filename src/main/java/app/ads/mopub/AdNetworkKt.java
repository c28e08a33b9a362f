/*
 * Maps the base ad class name held by a MoPub view controller to a short lowercase network label,
 * with "mopub" as the fallback.
 */
package app.ads.mopub;

import com.mopub.mobileads.AdViewController;

import kotlin.text.StringsKt;

public final class AdNetworkKt {
    public static final String getAdNetwork(AdViewController currentAdNetwork) {
        String baseAdClassName = currentAdNetwork.getBaseAdClassName();
        // A null base ad class name gives a null label instead of "mopub".
        return baseAdClassName != null ? toNetworkName(baseAdClassName) : null;
    }

    private static final String toNetworkName(String str) {
        // Only the part after the last dot is matched, and a name with no dot is matched whole;
        // for example "com.x.FacebookBanner" becomes "FacebookBanner" and then "facebook".
        String simpleClassName = StringsKt.substringAfterLast(str, '.', str);
        // The checks are case-sensitive and run in this order, so the first matching network wins.
        if (StringsKt.contains(simpleClassName, "Facebook", false)) {
            return "facebook";
        }
        if (StringsKt.contains(simpleClassName, "AppLovin", false)) {
            return "app_lovin";
        }
        if (StringsKt.contains(simpleClassName, "IronSource", false)) {
            return "iron_source";
        }
        if (StringsKt.contains(simpleClassName, "Unity", false)) {
            return "unity";
        }
        if (StringsKt.contains(simpleClassName, "Verizon", false)) {
            return "verizon";
        }
        if (StringsKt.contains(simpleClassName, "Vungle", false)) {
            return "vungle";
        }
        // Any name matching none of the keywords, such as "MraidBanner", is labelled "mopub".
        return StringsKt.contains(simpleClassName, "Google", false) ? "google" : "mopub";
    }
}

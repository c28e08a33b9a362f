package com.dradario.guitartuner.consent;

import com.dradario.gdpr.base.i_2;
import com.dradario.gdpr.base.j_2;

import kotlin.b0.m;

/**
 * Holds one shared policy set that is built when the class loads. getPolicies() returns that same
 * instance on every call.
 */
public final class ConsentPrivacyPolicies {
    /**
     * There are two lists of name and link pairs: fourteen entries in the first, five in the
     * second. A name can appear in both lists, sometimes with a different link, so each list must
     * be edited separately. The entries are written in a fixed order, and any change to a partner
     * must go into the matching list.
     */
    private static final j_2 policies =
            new j_2(m.i(new i_2("MoPub (a division of Twitter, Inc.)",
                            "https://www.mopub.com/en/legal/privacy"),
                    new i_2("Google", "https://policies.google.com/privacy"),
                    new i_2("Facebook Audience Network", "https://www.facebook.com/policy.php"),
                    new i_2("Unity Technologies",
                            "https://unity3d.com/legal/privacy-policy"),
                    new i_2("Vungle", "https://vungle.com/privacy/"),
                    new i_2("AppLovin", "https://www.applovin.com/privacy/"),
                    new i_2("ironSource",
                            "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/"),
                    new i_2("Pangle", "https://partner.oceanengine.com/privacy"),
                    new i_2("Tapjoy",
                            "https://www.tapjoy.com/legal/publishers/#privacy-policy"),
                    new i_2("Verizon Media",
                            "https://www.verizonmedia.com/policies/xw/en/verizonmedia/privacy/intl/index.html"),
                    new i_2("Yandex", "https://yandex.com/legal/confidential/"),
                    new i_2("myTarget", "https://legal.my.com/us/mytarget/privacy/"),
                    new i_2("Fyber", "https://www.fyber.com/services-privacy-statement/"),
                    new i_2("inMobi", "https://www.inmobi.com/privacy-policy/")),
                    m.i(new i_2("Facebook Audience Network",
                                    "https://www.facebook.com/policy.php"),
                            new i_2("AppsFlyer",
                                    "https://www.appsflyer.com/services-privacy-policy/"),
                            new i_2("Yandex",
                                    "https://metrica.yandex.com/about/info/privacy-policy"),
                            new i_2("Google",
                                    "https://firebase.google.com/support/privacy"),
                            new i_2("Amplitude",
                                    "https://amplitude.com/privacy")));

    public static j_2 getPolicies() {
        return policies;
    }
}

/*
 * Holds one fixed PrivacyPolicies value made of two lists of name-and-link entries. It is built
 * once, when the class is first initialized, and getPolicies returns it on every call. The first
 * list has fourteen entries and the second has five. A name can appear in both lists, sometimes
 * with the same link and sometimes with a different one. Adding or removing a provider means
 * editing this initializer.
 */
package com.dradario.guitartuner.consent;

import com.dradario.gdpr.base.PrivacyPolicies;
import com.dradario.gdpr.base.PrivacyPolicyLink;

import kotlin.collections.CollectionsKt;

/**
 * Has only static members, so the class holds no per-instance state and is used through
 * getPolicies.
 */
public final class ConsentPrivacyPolicies {
    /**
     * Each PrivacyPolicyLink takes a name and then a URL. The first listOf call fills the
     * PrivacyPolicies constructor's first parameter and the second fills its second, so moving an
     * entry between the two calls changes which list it belongs to.
     */
    private static final PrivacyPolicies policies =
            new PrivacyPolicies(CollectionsKt.listOf(new PrivacyPolicyLink("MoPub (a division of Twitter, Inc.)",
                            "https://www.mopub.com/en/legal/privacy"),
                    new PrivacyPolicyLink("Google", "https://policies.google.com/privacy"),
                    new PrivacyPolicyLink("Facebook Audience Network", "https://www.facebook.com/policy.php"),
                    new PrivacyPolicyLink("Unity Technologies",
                            "https://unity3d.com/legal/privacy-policy"),
                    new PrivacyPolicyLink("Vungle", "https://vungle.com/privacy/"),
                    new PrivacyPolicyLink("AppLovin", "https://www.applovin.com/privacy/"),
                    new PrivacyPolicyLink("ironSource",
                            "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/"),
                    new PrivacyPolicyLink("Pangle", "https://partner.oceanengine.com/privacy"),
                    new PrivacyPolicyLink("Tapjoy",
                            "https://www.tapjoy.com/legal/publishers/#privacy-policy"),
                    new PrivacyPolicyLink("Verizon Media",
                            "https://www.verizonmedia.com/policies/xw/en/verizonmedia/privacy/intl/index.html"),
                    new PrivacyPolicyLink("Yandex", "https://yandex.com/legal/confidential/"),
                    new PrivacyPolicyLink("myTarget", "https://legal.my.com/us/mytarget/privacy/"),
                    new PrivacyPolicyLink("Fyber", "https://www.fyber.com/services-privacy-statement/"),
                    new PrivacyPolicyLink("inMobi", "https://www.inmobi.com/privacy-policy/")),
                    CollectionsKt.listOf(new PrivacyPolicyLink("Facebook Audience Network",
                                    "https://www.facebook.com/policy.php"),
                            new PrivacyPolicyLink("AppsFlyer",
                                    "https://www.appsflyer.com/services-privacy-policy/"),
                            new PrivacyPolicyLink("Yandex",
                                    "https://metrica.yandex.com/about/info/privacy-policy"),
                            new PrivacyPolicyLink("Google",
                                    "https://firebase.google.com/support/privacy"),
                            new PrivacyPolicyLink("Amplitude",
                                    "https://amplitude.com/privacy")));

    /**
     * Returns the one shared instance on every call, not a newly built one.
     */
    public static PrivacyPolicies getPolicies() {
        return policies;
    }
}

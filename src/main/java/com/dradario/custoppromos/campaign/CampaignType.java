/*
 * Lists the campaign kinds, each paired with the lowercase string that identifies it.
 * Companion.find maps a string back to its constant, and CampaignFactoryKt uses the result to pick
 * a Campaign subclass.
 */
package com.dradario.custoppromos.campaign;

import kotlin.c.b.e;
import kotlin.c.b.g;
import kotlin.g.c;

public enum CampaignType {
    INTERSTITIAL_STATIC("interstitial_static"),
    INTERSTITIAL_VIDEO("interstitial_video"),
    CROSS_PROMO("cross_promo"),
    SUBSCRIPTION("subscription"),
    RATE_REQUEST_NATIVE("rate_request_native"),
    RATE_REQUEST_CUSTOM("rate_request_custom"),
    CUSTOM("custom"),
    NOTIFICATION("notification");

    public static final Companion Companion = new Companion(null);
    /**
     * This string is what find compares against. The eight values are all distinct, so no string
     * can match two constants.
     */
    private final String value;

    CampaignType(String value) {
        g.b(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e marker) {
            this();
        }

        // Case-insensitive lookup of a type by its JSON value.
        public final CampaignType find(String value) throws Throwable {
            g.b(value, "value");
            CampaignType found = null;
            // The scan follows declaration order and stops at the first match.
            for (CampaignType type : CampaignType.values()) {
                if (c.a(value, type.getValue(), true)) {
                    found = type;
                    break;
                }
            }
            // A string that matches no constant, such as "banner", throws IllegalStateException
            // with the message "banner not found in CampaignType" instead of returning null.
            if (found == null) {
                throw ((Throwable) new IllegalStateException(value + " not found in "
                        + CampaignType.class.getSimpleName()));
            }
            return found;
        }
    }
}

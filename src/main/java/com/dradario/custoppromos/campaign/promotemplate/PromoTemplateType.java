/*
 * Lists the two template kinds, each paired with its text in config; the companion turns that text
 * back into a constant and throws when nothing matches.
 */
package com.dradario.custoppromos.campaign.promotemplate;

import kotlin.c.b.e;
import kotlin.g.c;

public enum PromoTemplateType {
    PROMO("promo"),
    NOTIFICATION("notification");

    /**
     * Shared resolver instance on which callers invoke find.
     */
    public static final Companion Companion = new Companion(null);
    private final String value;

    PromoTemplateType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The marker argument is ignored; this constructor only forwards to the private one.
         */
        public Companion(e marker) {
            this();
        }

        /**
         * Walks values() in declaration order and returns the first constant whose value matches.
         */
        public final PromoTemplateType find(String value) throws Throwable {
            for (PromoTemplateType type : PromoTemplateType.values()) {
                // case-insensitive comparison
                if (c.a(value, type.getValue(), true)) {
                    return type;
                }
            }
            // Reached when no constant matches, so for example "banner" fails with "banner not
            // found in PromoTemplateType".
            throw new IllegalStateException(value + " not found in " + PromoTemplateType.class.getSimpleName());
        }
    }
}

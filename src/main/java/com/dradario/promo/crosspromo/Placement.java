/*
 * Models where a cross-promotion link is shown, on top of the destination URL that the base class
 * keeps for every subclass. Each subclass supplies an ad set name, fixed or given by the caller:
 * MoreApps adds a card position, Popups adds nothing and Custom adds a creative label.
 * AppsFlyerAdTracker reads these values and turns them into query parameters of a tracking URL.
 */
package com.dradario.promo.crosspromo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Defines the placement of ads.
 */
public abstract class Placement {

    /**
     * Ad set from the campaign.
     */
    public abstract String getAdSet();

    private final String url;

    private Placement(String url) {
        this.url = url;
    }

    /**
     * Subclasses chain through this constructor with a null marker, which is ignored, because the
     * constructor taking only the URL is private.
     */
    public Placement(String url, DefaultConstructorMarker marker) {
        this(url);
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Cards in the More Apps section of the app.
     * @param cardIndex zero-based index of the card
     */
    public static final class MoreApps extends Placement {

        /**
         * Zero-based position; the AppsFlyer tracker reports it one-based, so index 0 becomes
         * card_1.
         */
        private final int cardIndex;
        private final String adSet;

        public MoreApps(int cardIndex, String url) {
            super(url, null);
            // The null check runs after super has already stored the URL, so a null URL still
            // throws, but only once the base field is set.
            Intrinsics.checkNotNullParameter(url, "url");
            this.cardIndex = cardIndex;
            this.adSet = "more_apps";
        }

        @Override
        public String getAdSet() {
            return adSet;
        }

        public final int getCardIndex() {
            return cardIndex;
        }
    }

    /**
     * Popup placement.
     */
    public static final class Popups extends Placement {

        private final String adSet;

        public Popups(String url) {
            super(url, null);
            Intrinsics.checkNotNullParameter(url, "url");
            this.adSet = "popups";
        }

        @Override
        public String getAdSet() {
            return adSet;
        }
    }

    /**
     * Placement with a custom ad set and creative.
     */
    public static final class Custom extends Placement {

        private final String adSet;
        private final String creative;

        /**
         * Unlike the other subclasses, neither the URL, the ad set nor the creative is
         * null-checked here; being protected in a final class, this constructor is reachable only
         * from code in this package.
         */
        protected Custom(String url, String adSet, String creative) {
            super(url, null);
            this.adSet = adSet;
            this.creative = creative;
        }

        @Override
        public String getAdSet() {
            return adSet;
        }

        public final String getCreative() {
            return creative;
        }
    }
}

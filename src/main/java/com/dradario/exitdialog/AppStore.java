/*
 * Store links for the exit dialog: a fixed developer page and a referral URL format that
 * buildReferralUrl fills.
 */
package com.dradario.exitdialog;

import java.util.Arrays;
import java.util.Locale;

public enum AppStore {
    GOOGLE_PLAY(
            "https://play.google.com/store/apps/dev?id=1000000000000000000",
            "https://play.google.com/store/apps/details?id=%1$s&referrer=utm_source%2$s"
    );
    private final String developerUrl;
    private final String referralUrlFormat;

    /**
     * The target package fills %1$s, and "%3D" plus the source's analytics name and "_popups"
     * fills %2$s. From TUNER to WEDRUM this gives id=com.dradario.realdrum2free and
     * utm_source%3Dtuner_popups. The to argument must not be null.
     */
    public final String buildReferralUrl(ExitApp from, ExitApp to) {
        Locale locale = Locale.ENGLISH;
        Object[] args = {to.getPackageName(), "%3D" + (from != null ? from.getAnalyticsName() : null) + "_popups"};
        String format = String.format(locale, referralUrlFormat, Arrays.copyOf(args, 2));
        return format;
    }

    public final String getDeveloperUrl() {
        return this.developerUrl;
    }

    private AppStore(String developerUrl, String referralUrlFormat) {
        this.developerUrl = developerUrl;
        this.referralUrlFormat = referralUrlFormat;
    }
}

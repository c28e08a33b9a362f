/*
 * Supplies texts and flags for onboarding pages by index, reading strings from the Context. Index
 * 0 picks the first set of strings and every other index picks the second, so indexes above 1
 * behave like 1. The count set through select and read by getCount affects only isSelected and
 * isDownloaded for non-zero indexes.
 */
package com.dradario.guitartuner.onboarding;

import android.content.Context;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.platform.LocalizedStrings;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingResourceProvider implements LocalizedStrings {
    /**
     * Starts at 0, and only select changes it.
     */
    private int count;
    private final Context context;

    public OnboardingResourceProvider(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public String getDescription(final int index) {
        if (index == 0) {
            final String string = this.context.getString(R.string.onboarding_button_title_1);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026nboarding_button_title_1)");
            return string;
        }
        final String string2 = this.context.getString(R.string.onboarding_button_title_2);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026nboarding_button_title_2)");
        return string2;
    }

    @Override
    public String getLocalizedName(final int n, final String str) {
        // Page 0 ignores the price period and returns a fixed subtitle string. Other pages return
        // the price period text unchanged.
        Intrinsics.checkNotNullParameter(str, "pricePeriod");
        String example;
        if (n == 0) {
            example = this.context.getString(R.string.onboarding_subtitle_1);
            Intrinsics.checkNotNullExpressionValue(example, "context.getString(R.string.onboarding_subtitle_1)");
        }
        else {
            example = str;
        }
        return example;
    }

    @Override
    public String getName(final int index) {
        if (index == 0) {
            final String string = this.context.getString(R.string.onboarding_switch_title_1);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026nboarding_switch_title_1)");
            return string;
        }
        final String string2 = this.context.getString(R.string.onboarding_switch_title_2);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026nboarding_switch_title_2)");
        return string2;
    }

    @Override
    public String getNameOrDefault(final int index, final String str) {
        Intrinsics.checkNotNullParameter(str, "pricePeriodDetails");
        if (index == 0) {
            // Page 0 has no subscription details and gets an empty string. Other pages format the
            // details string with the price period as its only argument.
            return "";
        }
        final String string = this.context.getString(R.string.onboarding_subscription_details_2, (Object[]) new String[] { str });
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ls_2, pricePeriodDetails)");
        return string;
    }

    @Override
    public String getTitle(final int index) {
        if (index == 0) {
            final String string = this.context.getString(R.string.onboarding_title_1);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.onboarding_title_1)");
            return string;
        }
        final String string2 = this.context.getString(R.string.onboarding_title_2);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.onboarding_title_2)");
        return string2;
    }

    @Override
    public boolean isDownloaded(int n) {
        if (n != 0) {
            // Index 0 is always true. Other indexes are false only when count equals 1; for
            // example, count 0 or 2 gives true and count 1 gives false.
            n = ((this.getCount() != 1) ? 1 : 0);
        }
        else {
            n = 1;
        }
        return n != 0;
    }

    @Override
    public boolean isLocked(final int n) {
        // True for every page except page 0.
        return n != 0;
    }

    @Override
    public boolean isSelected(int n) {
        // Follows the same rule as isDownloaded: index 0 is true, and other indexes are false only
        // while count is 1.
        if (n != 0) {
            n = ((this.getCount() != 1) ? 1 : 0);
        }
        else {
            n = 1;
        }
        return n != 0;
    }

    @Override
    public boolean isVisible(final int n) {
        return n != 0;
    }

    @Override
    public void select(final int count) {
        this.count = count;
    }
}

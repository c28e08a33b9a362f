/*
 * Immutable value object holding the texts and visibility flags for one onboarding screen: a
 * screen number, five strings and four booleans. The constructor rejects null for every string
 * through Kotlin's Intrinsics checks, so each string getter returns a non-null value. The equals,
 * hashCode and toString methods all cover the same ten fields in declaration order, so two
 * instances built from equal arguments compare equal, hash alike and print identically.
 */
package com.dradario.guitartuner.onboarding;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingScreenData {
    /**
     * Stored as passed with no range check; it is also the starting value of hashCode.
     */
    private final int screenOnboardingNumber;
    private final String title;
    private final String subtitle;
    private final boolean subtitleVisible;
    private final String switchTitle;
    private final boolean switcherChecked;
    private final String buttonTitle;
    private final String subscriptionDetails;
    private final boolean subscriptionDetailsVisible;
    private final boolean visibleCloseButton;


    /**
     * The five null checks run before any field is set, so a null string throws and no half-filled
     * object exists; the int and booleans are taken as given.
     */
    public OnboardingScreenData(int screenOnboardingNumber, String title, String subtitle, boolean subtitleVisible, String switchTitle, boolean switcherChecked, String buttonTitle, String subscriptionDetails, boolean subscriptionDetailsVisible, boolean visibleCloseButton) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(switchTitle, "switchTitle");
        Intrinsics.checkNotNullParameter(buttonTitle, "buttonTitle");
        Intrinsics.checkNotNullParameter(subscriptionDetails, "subscriptionDetails");
        this.screenOnboardingNumber = screenOnboardingNumber;
        this.title = title;
        this.subtitle = subtitle;
        this.subtitleVisible = subtitleVisible;
        this.switchTitle = switchTitle;
        this.switcherChecked = switcherChecked;
        this.buttonTitle = buttonTitle;
        this.subscriptionDetails = subscriptionDetails;
        this.subscriptionDetailsVisible = subscriptionDetailsVisible;
        this.visibleCloseButton = visibleCloseButton;
    }

    public final String getButtonTitle() {
        return buttonTitle;
    }

    public final int getScreenOnboardingNumber() {
        return screenOnboardingNumber;
    }

    public final String getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public final boolean isSubscriptionDetailsVisible() {
        return subscriptionDetailsVisible;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final boolean isSubtitleVisible() {
        return subtitleVisible;
    }

    public final String getSwitchTitle() {
        return switchTitle;
    }

    public final boolean isSwitcherChecked() {
        return switcherChecked;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isVisibleCloseButton() {
        return visibleCloseButton;
    }

    /**
     * Equal only when all ten fields match, with strings compared by content through
     * Intrinsics.areEqual; a null or other-typed argument fails the instanceof test, and because
     * the class is final no subclass can make the comparison one-sided.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnboardingScreenData)) return false;

        OnboardingScreenData otherScreenData = (OnboardingScreenData) other;

        return screenOnboardingNumber == otherScreenData.screenOnboardingNumber &&
                Intrinsics.areEqual(title, otherScreenData.title) &&
                Intrinsics.areEqual(subtitle, otherScreenData.subtitle) &&
                subtitleVisible == otherScreenData.subtitleVisible &&
                Intrinsics.areEqual(switchTitle, otherScreenData.switchTitle) &&
                switcherChecked == otherScreenData.switcherChecked &&
                Intrinsics.areEqual(buttonTitle, otherScreenData.buttonTitle) &&
                Intrinsics.areEqual(subscriptionDetails, otherScreenData.subscriptionDetails) &&
                subscriptionDetailsVisible == otherScreenData.subscriptionDetailsVisible &&
                visibleCloseButton == otherScreenData.visibleCloseButton;

    }

    @Override
    public int hashCode() {
        // Folds each field in the equals order by multiplying the running result by 31 and adding
        // the field's hash, with booleans adding 1 or 0. For example, screen number 2 and a title
        // hashing to 5 give 31 * 2 + 5 = 67 before the subtitle is added. Int overflow simply
        // wraps, which hashCode permits.
        int result = screenOnboardingNumber;
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.subtitle != null ? this.subtitle.hashCode() : 0);
        result = 31 * result + (this.subtitleVisible ? 1 : 0);
        result = 31 * result + (this.switchTitle != null ? this.switchTitle.hashCode() : 0);
        result = 31 * result + (this.switcherChecked ? 1 : 0);
        result = 31 * result + (this.buttonTitle != null ? this.buttonTitle.hashCode() : 0);
        result = 31 * result + (this.subscriptionDetails != null ? this.subscriptionDetails.hashCode() : 0);
        result = 31 * result + (this.subscriptionDetailsVisible ? 1 : 0);
        result = 31 * result + (this.visibleCloseButton ? 1 : 0);
        return result;
    }

    /**
     * Prints every field by name in declaration order, with strings shown without quotes.
     */
    @Override
    public String toString() {
        return "OnboardingScreenData(screenOnboardingNumber=" + screenOnboardingNumber + ", title=" + title + ", subtitle=" + subtitle + ", subtitleVisible=" + subtitleVisible + ", switchTitle=" + switchTitle + ", switcherChecked=" + switcherChecked + ", buttonTitle=" + buttonTitle + ", subscriptionDetails=" + subscriptionDetails + ", subscriptionDetailsVisible=" + subscriptionDetailsVisible + ", visibleCloseButton=" + visibleCloseButton + ")";
    }
}

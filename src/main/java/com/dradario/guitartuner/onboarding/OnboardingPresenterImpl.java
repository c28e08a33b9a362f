/*
 * Drives the onboarding screen on top of a purchase presenter base. When purchase info arrives, it
 * builds two pages from localized strings and hands them to the view. Page changes are logged, and
 * reaching the second page also logs a purchase-screen show and asks the view to show that page.
 * Onboarding is completed by declining, by a successful purchase, or by continuing once it is
 * already marked done. Each of these logs the outcome, stores the completed flag and pushes the
 * main screen. Back clears the router's back stack.
 */
package com.dradario.guitartuner.onboarding;

import app.analytics.AnalystExtension;
import app.analytics.events.onboarding.OnboardingCompleteEvent;
import app.analytics.events.onboarding.OnboardingViewedEvent;
import app.analytics.events.onboarding.PageSelectedEvent;
import app.core.analytics.purchase.PurchaseAnalyst;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.mvp.promo.BasePurchasePresenter;
import com.dradario.guitartuner.navigation.AppScreen;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.LocalizedStrings;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.purchase.PurchaseResolver;

import java.util.ArrayList;
import java.util.List;

public final class OnboardingPresenterImpl extends BasePurchasePresenter<OnboardingView> implements OnboardingPresenter {
    private final ScreenRouter screenNavigator;
    private final LocalizedStrings resourceProvider;
    private final AppPreferences preferences;
    private final AnalystExtension commonEventHandler;
    /**
     * Set to "onboarding" in the constructor and returned from getProductId.
     */
    private final String screenName;

    @Override
    public void onCloseClick() {
        // This only shows loading and does not close or navigate.
        OnboardingView view = this.getView();
        if (view != null) {
            view.showLoading();
        }

    }

    @Override
    public String getProductId() {
        return this.screenName;
    }

    @Override
    public void onNotNowClicked() {
        this.completeOnboarding(false);
    }

    @Override
    public void onContinueClicked(int currentSubscribe) {
        // Once onboarding is marked completed, continue always finishes it as purchased, whatever
        // page is passed. Before that, page 1 starts a purchase and any other page makes the view
        // show an error; for example, continue on page 0 shows the error.
        if (this.preferences.isOnboardingCompleted()) {
            this.completeOnboarding(true);
        } else {
            if (currentSubscribe == 1) {
                this.makePurchase();
            } else {
                OnboardingView view = this.getView();
                if (view != null) {
                    view.showError();
                }

            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Logged page numbers are one-based, so position 0 is logged as 1.
        this.commonEventHandler.log(new PageSelectedEvent(position + 1));
        if (position == 1) {
            this.sendPurchaseScreenShowEvent();
            OnboardingView view = this.getView();
            if (view != null) {
                view.showPage(1);
            }

        }
    }

    @Override
    public void onSubscribeClicked() {
        this.makePurchase();
    }

    @Override
    public void showPurchaseInfo(String periodSubscription, String periodSubscriptionDetails) {

        List<OnboardingScreenData> pages = new ArrayList<>();

        // The index i is both the page number and the key for every resource lookup, so pages 0
        // and 1 each get their own texts and flags.
        for (int i = 0; i < 2; ++i) {
            pages.add(new OnboardingScreenData(i,
                    resourceProvider.getTitle(i),
                    resourceProvider.getLocalizedName(i, periodSubscription),
                    resourceProvider.isSelected(i),
                    resourceProvider.getName(i),
                    resourceProvider.isLocked(i),
                    resourceProvider.getDescription(i),
                    resourceProvider.getNameOrDefault(i, periodSubscriptionDetails),
                    resourceProvider.isDownloaded(i),
                    resourceProvider.isVisible(i)));
        }

        OnboardingView view = this.getView();
        if (view != null) {
            view.showPages(pages);
        }

        // Advances the provider's count by one after the pages are built. Count-based flags read
        // in the loop above therefore see the value from before this call: the first call reads 0
        // and stores 1, the second reads 1 and stores 2.
        resourceProvider.select(resourceProvider.getCount() + 1);
    }

    @Override
    public void onBackPressed() {
        this.screenNavigator.clearBackStack();
    }

    @Override
    public void attachView(OnboardingView view) {
        super.attachView(view);
        this.commonEventHandler.log(OnboardingViewedEvent.INSTANCE);
    }

    @Override
    public void onPurchaseSuccess() {
        this.completeOnboarding(true);
    }

    private void completeOnboarding(boolean isPurchaseMade) {
        // isPurchaseMade only goes into the logged event. The stored completed flag is set to true
        // either way.
        this.commonEventHandler.log(OnboardingCompleteEvent.create(isPurchaseMade));
        this.preferences.setOnboardingCompleted(true);
        ScreenRouter.ScreenNavigatorDefaults.pushScreen(this.screenNavigator, AppScreen.MAIN, null, false, 6, null);
    }

    public OnboardingPresenterImpl(OnboardingPageView model,
                                   PurchaseResolver purchaseResolver,
                                   PurchaseAnalyst purchaseAnalyst,
                                   ReadinessGate networkInfoResolver,
                                   LocalizedStrings onboardingResourceResolver,
                                   ScreenRouter screenNavigator,
                                   AnalystExtension commonEventHandler,
                                   AppPreferences preferences) {

        super(model, purchaseResolver, purchaseAnalyst, networkInfoResolver);
        this.resourceProvider = onboardingResourceResolver;
        this.screenNavigator = screenNavigator;
        this.commonEventHandler = commonEventHandler;
        this.preferences = preferences;
        this.screenName = "onboarding";
    }
}

/*
 * Drives the main screen: it sends an idle config event when created, sets banner visibility from
 * the trial state on each attach, and routes tab clicks to the navigator. FORK and CHROMATIC are
 * gated by an asynchronous subscription check run in the app scope.
 */
package com.dradario.guitartuner.paywall

import app.analytics.TuningScreenEvents
import com.dradario.guitartuner.config.event.ConfigEvent
import com.dradario.guitartuner.config.event.ConfigEventIdle
import com.dradario.guitartuner.coroutines.AppScopeHolder.appScope
import com.dradario.guitartuner.navigation2.Navigator
import com.dradario.guitartuner.navigation2.ScreenType
import com.dradario.guitartuner.mvp.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

class MainPresenter(
    configChannel: SendChannel<ConfigEvent>,
    private val tunerScreenNavigator: Navigator,
    private val navigatorAnalytics: TuningScreenEvents,
    private val model: TrialChecker
) : BasePresenter<PaywallView>(), PaywallPresenter {

    init {
        // offer does not suspend; if the channel cannot take the event right away, it is dropped
        // and offer returns false.
        configChannel.offer(ConfigEventIdle.INSTANCE)
    }

    override fun attachView(view: PaywallView) {
        super.attachView(view)
        updateBanner()
    }

    private fun updateBanner() {
        // Trial active makes the view hide its banner; otherwise the banner is shown.
        if (model.isTrialActive()) {
            view?.showProgress()
        } else {
            view?.hideProgress()
        }
    }

    override fun onViewAttached() {
        tunerScreenNavigator.navigateTo(ScreenType.TUNER)
    }

    override fun onBindTabClicked(screenType: ScreenType) {
        when (screenType) {
            // On a locked tab, a true check only logs the lock click and opens nothing, while a
            // false check navigates. Any other screen type navigates at once without a check.
            ScreenType.FORK, ScreenType.CHROMATIC -> appScope.launch(Dispatchers.Main) {
                val shouldShowSubscriptionScreen = async { model.shouldShowSubscriptionScreen() }
                if (shouldShowSubscriptionScreen.await()) {
                    navigatorAnalytics.logLockItemClick()
                } else if (view != null) {
                    // A check that ends after the screen left opens no tab in a stopped screen.
                    tunerScreenNavigator.navigateTo(screenType)
                }
            }
            else -> tunerScreenNavigator.navigateTo(screenType)
        }
    }

    override fun onBackPressed() {
        tunerScreenNavigator.goBack()
    }
}

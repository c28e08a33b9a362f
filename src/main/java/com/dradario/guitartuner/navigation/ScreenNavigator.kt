/*
 * Maps the screen requests of ScreenRouter onto one FragmentActivity. pushScreen splits them in
 * two. The external ones, email support and privacy settings, run as direct calls with no fragment
 * transaction. The internal ones are built as fragments and swapped into R.id.fragment_container,
 * and can be recorded on the back stack under the enum name. popScreen undoes those entries, and
 * clearBackStack closes the activity. isExternal and openExternal must list the same screens, or a
 * push reaches createFragment and throws.
 */
package com.dradario.guitartuner.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dradario.gdpr.android.controller.GdprController
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.support.SupportScreenParams
import com.dradario.guitartuner.crosspromo.CrossPromoFragment
import com.dradario.guitartuner.crosspromo.MoreAppsParams
import com.dradario.guitartuner.onboarding.OnboardingFragment
import com.dradario.guitartuner.paywall.MainFragment
import com.dradario.guitartuner.promo.SplashFragment
import com.dradario.guitartuner.purchase2.PurchaseFragment
import com.dradario.guitartuner.specialoffer.SpecialOfferFragment
import com.dradario.support.SupportMail
import com.dradario.support.email.EmailParams
import com.dradario.support.email.UserParams

class ScreenNavigator(
        private val activity: FragmentActivity
) : ScreenRouter {

    private fun createFragment(
            screen: AppScreen,
            params: ScreenCallback?
    ): Fragment {
        // Only internal screens map to fragments. EMAIL_SUPPORT and PRIVACY_SETTINGS must go
        // through openExternal, or this throws.
        return when (screen) {
            AppScreen.SPLASH -> SplashFragment()
            AppScreen.MAIN -> MainFragment()
            // A hard cast, so MORE_APPS must be pushed with MoreAppsParams; null or any other
            // params type throws here.
            AppScreen.MORE_APPS -> CrossPromoFragment.create(params as MoreAppsParams)
            AppScreen.ONBOARDING -> OnboardingFragment()
            AppScreen.SPECIAL_OFFER -> SpecialOfferFragment()
            AppScreen.PURCHASE -> PurchaseFragment()
            else -> throw IllegalArgumentException("This $screen screen doesn't seem to be internal screen!")
        }
    }

    private fun isExternal(screen: AppScreen): Boolean {
        return when (screen) {
            AppScreen.EMAIL_SUPPORT, AppScreen.PRIVACY_SETTINGS -> true
            else -> false
        }
    }

    private fun openSupport(params: ScreenCallback?) {
        // A soft cast, so missing or wrongly typed params fall back to a default
        // SupportScreenParams instead of failing.
        val supportParams = (params as? SupportScreenParams) ?: SupportScreenParams()

        // Only the email and premium flag come from supportParams; the second email field and the
        // user map are passed empty.
        SupportMail.Companion(null).send(activity, EmailParams(supportParams.email, null), UserParams(supportParams.isPremium, emptyMap<String, String>()))
    }

    private fun openExternal(screen: AppScreen, params: ScreenCallback?) {
        when (screen) {
            AppScreen.EMAIL_SUPPORT -> openSupport(params)
            AppScreen.PRIVACY_SETTINGS -> showPrivacySettings()
            else -> throw IllegalArgumentException("Unknown external screen type: $screen")
        }
    }

    private fun showFragment(screen: AppScreen, params: ScreenCallback?, addToBackStack: Boolean) {
        val manager = activity.supportFragmentManager
        val fragment = createFragment(screen, params)

        // replace drops whatever occupies the container. Only when addToBackStack is true can
        // popScreen bring the previous screen back.
        manager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .apply { if (addToBackStack) addToBackStack(screen.name) }
                .commit()
    }

    private fun showPrivacySettings() {
        GdprController.showSettings()
    }

    override fun popScreen() {
        val manager = activity.supportFragmentManager

        // With no recorded entries there is nothing to pop inside the activity, so the activity's
        // own back handling takes over.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else activity.onBackPressed()
    }

    override fun clearBackStack() {
        // Finishing drops every fragment along with the activity, rather than popping entries one
        // by one.
        activity.finish()
    }

    /**
     * The addToBackStack flag matters only for fragment screens; the external branch ignores it.
     */
    override fun pushScreen(screenType: AppScreen, params: ScreenCallback?, addToBackStack: Boolean) {
        if (isExternal(screenType)) openExternal(screenType, params)
        else showFragment(screenType, params, addToBackStack)
    }

}

package com.dradario.guitartuner.di

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.core.SessionIdProvider
import app.analytics.Analyst
import app.core.ads.api.AdConfig
import app.core.ads.api.Advt
import app.core.ads.api.AdvtError
import app.core.ads.api.AdvtListener
import app.core.ads.api.AdvtManager
import app.core.ads.api.BannerAdvt
import app.core.ads.api.InterstitialAdvt
import app.core.ads.api.MopubBannerAdvt
import app.core.ads.api.MopubInterstitialAdvt
import app.core.ads.api.MopubSdk
import app.user.session.UserSessionManager
import com.dradario.advt.promo.feature.mapper.AdConfigMapper
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.TunerPreferences
import com.dradario.guitartuner.advertising.UserSessionProvider
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.platform.PremiumStatus
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The ad side of the activity graph (app.core.ads.api over the MoPub stand-in): ad unit ids from
 * the settings, the banner, the interstitial, the ad manager and the ad event logger.
 */
@Module
class AdvtModule {

    /** No Pangle or Fyber mediation is set up: empty ids. */
    @Provides
    @Named("pangleAppId") fun providePangleAppId(activity: FragmentActivity): String = ""

    @Provides
    @Named("fyberAppId") fun provideFyberAppId(activity: FragmentActivity): String = ""

    @Provides
    @Named("mopubBannerId") fun provideMopubBannerId(activity: FragmentActivity): String = activity.getString(R.string.mopub_banner_id)

    @Provides
    @Named("mopubInterstitialId") fun provideMopubInterstitialId(activity: FragmentActivity): String = activity.getString(R.string.mopub_interstitial_id)

    /** The leaderboard unit is the banner unit (no separate one is set). */
    @Provides
    @Named("mopubLeaderboardId") fun provideMopubLeaderboardId(activity: FragmentActivity): String = activity.getString(R.string.mopub_banner_id)

    @Provides
    fun provideAdSdk(
        activity: FragmentActivity,
        advtLogger: AdvtListener,
        consentStatus: PremiumStatus,
        @Named("fyberAppId") fyberAppId: String,
        @Named("pangleAppId") pangleAppId: String
    ): MopubSdk = MopubSdk(activity)

    @Provides
    fun provideAdConfigMapper(): AdConfigMapper = AdConfigMapper()

    /** The config is known at once: the ad unit ids are settings, not remote features. */
    @Provides
    fun provideAdConfigAsync(
        featureSource: FeatureSource,
        mapper: AdConfigMapper,
        @Named("mopubLeaderboardId") leaderboardId: String,
        @Named("mopubInterstitialId") interstitialId: String,
        @Named("mopubBannerId") bannerId: String
    ): Deferred<AdConfig> = CompletableDeferred(mapper.map(bannerId, interstitialId))

    /** Logs the ad events through the app's analyst. */
    @Provides
    fun provideAdvtLogger(analyst: Analyst): AdvtListener = object : AdvtListener() {
        override fun onAdvtShown(advt: Advt) = log("advt_shown", advt)
        override fun onAdvtClicked(advt: Advt) = log("advt_clicked", advt)
        override fun onAdvtClosed(advt: Advt) = log("advt_closed", advt)
        override fun onAdvtFailed(advt: Advt, error: AdvtError) = log("advt_failed", advt)

        private fun log(event: String, advt: Advt) =
            analyst.logEvent(event, mapOf("type" to advt.type.name, "placement" to (advt.placement ?: "")))
    }

    @Provides
    fun provideSessionNumberProvider(userSessionManager: UserSessionManager): SessionIdProvider =
        UserSessionProvider(userSessionManager)

    /**
     * No ad is loaded or shown while the user is ad-free (premium or a sibling-app subscription).
     */
    @Provides
    fun provideAdvtManager(
        activity: FragmentActivity,
        sessionIdProvider: SessionIdProvider,
        advtLogger: AdvtListener,
        banner: BannerAdvt<*>,
        interstitial: InterstitialAdvt
    ): AdvtManager {
        val preferences = TunerPreferences(activity.applicationContext)
        return AdvtManager(banner, interstitial) { preferences.isAdFree }.also { it.addListener(advtLogger) }
    }

    @Provides
    fun provideInterstitialAdvt(activity: FragmentActivity): InterstitialAdvt = MopubInterstitialAdvt(activity)

    @Provides
    fun provideBannerAdvt(activity: FragmentActivity): BannerAdvt<*> = MopubBannerAdvt(activity)

    @Provides
    fun provideBannerView(banner: BannerAdvt<*>): View = banner.view
}

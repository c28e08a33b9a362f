/*
 * Keeps the tuning screen in step with the shared TuningRepository. On attach it reads the current
 * tuning's instrument type, sends that type's tunings and stored selection to the view, and logs
 * screen analytics; on detach it writes the repository to preferences. Instrument switches and
 * list taps change the repository's current tuning and list, while two other actions push router
 * screens.
 */
package com.dradario.guitartuner.tuninglist

import app.analytics.GuitarsScreenEvents
import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.crosspromo.MoreAppsParams
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.mvp.BasePresenter
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitartuner.objects.InstrumentType
import com.dradario.guitartuner.platform.PlaybackController
import com.dradario.moreapps.model.entity.MoreAppsFeature
import kotlinx.coroutines.launch

class GuitarPresenter(
    private val preferences: AppPreferences,
    private val guitarAnalytics: GuitarsScreenEvents,
    private val screenNavigator: ScreenRouter,
    private val featureSource: FeatureSource,
    private val consentResolver: PlaybackController
) : BasePresenter<TuningListView>(), TuningListPresenter {

    /**
     * Set only in attachView and selectInstrument; calling selectInstrument before the first
     * attach throws UninitializedPropertyAccessException.
     */
    private lateinit var currentTuningType: InstrumentType


    override fun attachView(view: TuningListView) {
        super.attachView(view)

        updatePrivacySettingsVisibility()
        guitarAnalytics.logGuitarsScreenOpened()
        guitarAnalytics.logSettingTimeEnd()
        // Taken from the repository's current tuning, so the screen opens on whichever instrument
        // was last in use.
        currentTuningType = TuningRepository.currentTuning.type

        view.setTunings(TuningRepository.getTuningsByType(currentTuningType))
        applyTuningType(currentTuningType)
    }

    /**
     * Highlights the instrument and selects the stored tuning for that type, e.g. UKULELE selects
     * ukuleleTuning.id.
     */
    private fun applyTuningType(tuningType: InstrumentType) {
        view?.setInstrument(tuningType)
        when (tuningType) {
            InstrumentType.GUITAR -> {
                view?.setSelectedPosition(TuningRepository.guitarTuning.id)
            }

            InstrumentType.UKULELE -> {
                view?.setSelectedPosition(TuningRepository.ukuleleTuning.id)
            }
        }
    }

    private fun updatePrivacySettingsVisibility() {
        // The privacy row is visible only while isPlaying() returns true, checked once per attach.
        view?.setProgressVisible(consentResolver.isPlaying())
    }

    override fun detachView() {
        guitarAnalytics.logSettingTimeStart()
        guitarAnalytics.logGuitarsScreenClosed()
        // Saving here persists every change made while the screen was open, each time the fragment
        // pauses.
        TuningRepository.saveToPrefs(preferences)
        super.detachView()
    }

    /**
     * The position indexes currentTunings, so the adapter's list must match it; an out-of-range
     * position throws. The log runs after the update, so it records the newly chosen tuning's
     * name.
     */
    override fun getItemClickListener(): (Int) -> Unit =
        { position ->
            TuningRepository.setCurrentTuning(TuningRepository.currentTunings[position])
            guitarAnalytics.logTuneTap(TuningRepository.currentTuning.name)
        }
    override fun selectInstrument(tuningType: InstrumentType) {
        // A tap on the instrument already shown does nothing, including no analytics.
        if (currentTuningType != tuningType) {
            // The view gets the new type's stored selection first, then the repository is switched
            // to that same tuning.
            applyTuningType(tuningType)
            view?.setTunings(TuningRepository.getTuningsByType(tuningType))
            val newTuning = when (tuningType) {
                InstrumentType.GUITAR -> TuningRepository.guitarTuning
                InstrumentType.UKULELE -> TuningRepository.ukuleleTuning
            }
            TuningRepository.setCurrentTuning(newTuning)

            val newTunings = when (tuningType) {
                InstrumentType.GUITAR -> TuningRepository.guitarTunings
                InstrumentType.UKULELE -> TuningRepository.ukuleleTunings
            }
            // Replacing the current list makes later item taps index the new instrument's tunings.
            TuningRepository.setCurrentTunings(newTunings)

            when (tuningType) {
                InstrumentType.GUITAR -> {
                    guitarAnalytics.logGuitarTap()
                }
                InstrumentType.UKULELE -> {
                    guitarAnalytics.logUkuleleTap()
                }
            }
            currentTuningType = tuningType
            // Reapplies the selection from the repository once it has been switched.
            view?.setSelectedPosition(TuningRepository.currentTuning.id)
        }
    }

    override fun onBackPressed2() {
        // Opens the privacy settings screen without parameters.
        screenNavigator.pushScreen(AppScreen.PRIVACY_SETTINGS, null, false)
    }

    override fun loadTunings() {
        // Runs in the presenter's coroutine scope; if no MoreAppsFeature is returned, nothing is
        // opened and no tap is logged.
        launch {
            featureSource.getFeature(MoreAppsFeature::class)?.let {
                screenNavigator.pushScreen(AppScreen.MORE_APPS, MoreAppsParams(it), true)
                guitarAnalytics.logMoreAppsTap()
            }
        }
    }
}

/*
 * Shows the exit dialog when an action arrives, using the feature loaded from FeatureSource. The
 * presenter is its own coroutine scope, borrowing its context from a Main-dispatcher JobScope.
 * init and dispose map lifecycle calls to that scope's createJob and cancel. The activity is held
 * weakly, and the dialog's finishApp callback finishes it.
 */
package com.dradario.guitartuner.platform

import androidx.fragment.app.FragmentActivity
import app.analytics.Analyst
import com.dradario.exitdialog.AbstractExitDialog
import com.dradario.exitdialog.ExitApp
import com.dradario.exitdialog.ExitDialogFeature
import com.dradario.exitdialog.ExitDialogUtils
import com.dradario.guitartuner.coroutines.JobScope
import com.dradario.guitartuner.coroutines.finishSafely
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.lifecycle.LifecycleHandler
import com.dradario.promo.crosspromo.CrossPromoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class ExitDialogPresenter @Inject constructor(
    activity: FragmentActivity,
    private val featureSource: FeatureSource,
    private val analyst: Analyst,
    private val crossPromo: CrossPromoManager
) : ActionListener, LifecycleHandler, CoroutineScope {

    private val presenter = JobScope(Dispatchers.Main)
    /**
     * Weak, so a pending dialog coroutine does not keep a destroyed activity reachable.
     */
    private val activityRef = WeakReference(activity)

    override val coroutineContext: CoroutineContext
        get() = presenter.coroutineContext

    override fun onAction() {
        launch {
            // Suspends until the feature resolves; if the activity is gone by then, nothing is
            // shown.
            val feature = featureSource.getFeature(ExitDialogFeature::class)
            activityRef.get()?.let {
                ExitDialogUtils.showExitDialog(it, ExitApp.REAL_GUITAR, feature,
                    object : AbstractExitDialog(analyst, crossPromo) {

                        override fun finishApp() {
                            // The presenter's own finishActivity, not the override below
                            this@ExitDialogPresenter.finishActivity()
                        }

                        // Left empty, so only finishApp closes the activity.
                        override fun finishActivity() {
                        }
                    })
            }
        }
    }

    override fun dispose() {
        disposePresenter()
    }

    override fun init() {
        initPresenter()
    }

    fun disposePresenter() {
        presenter.cancel()
    }

    fun initPresenter() {
        presenter.createJob()
    }

    private fun finishActivity() {
        activityRef.get()?.finishSafely()
    }

}
